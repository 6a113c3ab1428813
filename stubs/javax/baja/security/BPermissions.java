// Stand-in for the Niagara framework's BPermissions: a set of the letters rwiRWI.
package javax.baja.security;

import java.io.IOException;

import javax.baja.sys.BObject;

public final class BPermissions extends BObject
{
   public static final BPermissions none = new BPermissions("");

   private final String letters;

   private BPermissions(String letters)
   {
      this.letters = letters;
   }

   public static BPermissions make(String letters) throws IOException
   {
      if (!letters.matches("[rwiRWI]*"))
      {
         throw new IOException("Invalid permissions: " + letters);
      }
      return new BPermissions(letters);
   }

   @Override
   public String toString()
   {
      return letters;
   }
}
