// Stand-in for the Niagara framework's BPermissionsMap: permissions by category index.
package javax.baja.security;

import java.util.Arrays;

import javax.baja.sys.BObject;

public final class BPermissionsMap extends BObject
{
   public static final BPermissionsMap SUPER_USER = new BPermissionsMap(new BPermissions[0]);

   private final BPermissions[] permissions;

   private BPermissionsMap(BPermissions[] permissions)
   {
      this.permissions = permissions.clone();
   }

   public static BPermissionsMap make(BPermissions[] permissions)
   {
      return new BPermissionsMap(permissions);
   }

   @Override
   public String toString()
   {
      return Arrays.toString(permissions);
   }
}
