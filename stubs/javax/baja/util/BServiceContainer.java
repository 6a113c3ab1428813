// Stand-in for the Niagara framework's container of station services.
package javax.baja.util;

import javax.baja.sys.BComponent;

public class BServiceContainer extends BComponent
{
}
