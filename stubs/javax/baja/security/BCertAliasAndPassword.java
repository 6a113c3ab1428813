// Stand-in for the Niagara framework's certificate alias and password of a service.
package javax.baja.security;

import javax.baja.sys.BObject;

public class BCertAliasAndPassword extends BObject
{
   public void resetAliasAndPassword()
   {
   }
}
