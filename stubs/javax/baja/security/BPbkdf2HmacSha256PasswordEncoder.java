// Stand-in for the Niagara framework's PBKDF2 password encoder: its encoding type names the JDK algorithm.
package javax.baja.security;

public final class BPbkdf2HmacSha256PasswordEncoder
{
   public static final String ENCODING_TYPE = "PBKDF2WithHmacSHA256";
}
