// Stand-in for the Niagara framework's BRole.
package javax.baja.role;

import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;

public class BRole extends BComponent
{
   public void setPermissions(BPermissionsMap permissions)
   {
      set("permissions", permissions);
   }
}
