// Stand-in for the Niagara framework's BString.
package javax.baja.sys;

public final class BString extends BObject
{
   private final String value;

   private BString(String value)
   {
      this.value = value;
   }

   public static BString make(String value)
   {
      return new BString(value);
   }

   @Override
   public String toString()
   {
      return value;
   }
}
