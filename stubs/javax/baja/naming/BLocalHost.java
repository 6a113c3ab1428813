// Stand-in for the Niagara framework's BLocalHost, this VM.
package javax.baja.naming;

import javax.baja.sys.BObject;

public final class BLocalHost extends BObject
{
   public static final BLocalHost INSTANCE = new BLocalHost();
}
