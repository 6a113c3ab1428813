// Stand-in for the Niagara framework's Type: the class of a B type.
package javax.baja.sys;

public final class Type
{
   private final Class<?> type;

   Type(Class<?> type)
   {
      this.type = type;
   }

   public BObject getInstance()
   {
      try
      {
         return (BObject)type.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("Cannot make an instance of " + type, e);
      }
   }

   public boolean is(Type other)
   {
      return other.type.isAssignableFrom(type);
   }
}
