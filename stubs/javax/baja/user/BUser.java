// Stand-in for the Niagara framework's BUser: its role names and authenticator kept as slots.
package javax.baja.user;

import javax.baja.security.BPasswordAuthenticator;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;

public class BUser extends BComponent
{
   public void addRole(String roleName, Context cx)
   {
      BObject roles = get("roles");
      set("roles", BString.make(roles == null ? roleName : roles + "," + roleName), cx);
   }

   public void setAuthenticator(BPasswordAuthenticator authenticator)
   {
      set("authenticator", authenticator);
   }
}
