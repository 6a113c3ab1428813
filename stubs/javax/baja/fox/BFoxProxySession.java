// Stand-in for the Niagara framework's fox proxy session.
package javax.baja.fox;

import javax.baja.sys.BObject;

public abstract class BFoxProxySession extends BObject
{
}
