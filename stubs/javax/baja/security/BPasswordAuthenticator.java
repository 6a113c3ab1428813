// Stand-in for the Niagara framework's password authenticator of a user.
package javax.baja.security;

import javax.baja.sys.BComponent;

public class BPasswordAuthenticator extends BComponent
{
   public BPasswordAuthenticator(BPassword password)
   {
      set("password", password);
   }
}
