// Stand-in for the Niagara framework's app container.
package javax.baja.app;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAppContainer extends BComponent
{
   public static final Type TYPE = Sys.loadType(BAppContainer.class);
}
