// Stand-in for the Niagara framework's BPassword: a salted hash made with the JDK algorithm named by its encoding type.
package javax.baja.security;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.baja.sys.BObject;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class BPassword extends BObject
{
   private final String encodingType;
   private final byte[] salt = new byte[16];
   private final byte[] hash;

   private BPassword(String password, String encodingType)
   {
      this.encodingType = encodingType;
      new SecureRandom().nextBytes(salt);
      hash = hash(password);
   }

   public static BPassword make(String password, String encodingType)
   {
      return new BPassword(password, encodingType);
   }

   public boolean validate(String password)
   {
      return MessageDigest.isEqual(hash, hash(password));
   }

   private byte[] hash(String password)
   {
      try
      {
         PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
         return SecretKeyFactory.getInstance(encodingType).generateSecret(spec).getEncoded();
      }
      catch (GeneralSecurityException e)
      {
         throw new IllegalArgumentException("Cannot encode with " + encodingType, e);
      }
   }
}
