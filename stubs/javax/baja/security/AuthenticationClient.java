// Stand-in for the Niagara framework's authentication client: what a connection logs in with.
package javax.baja.security;

public interface AuthenticationClient
{
   String getUserName();

   String getPassword();
}
