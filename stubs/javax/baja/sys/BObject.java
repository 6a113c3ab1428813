// Stand-in for the Niagara framework's BObject.
package javax.baja.sys;

public class BObject
{
   public Type getType()
   {
      return Sys.loadType(getClass());
   }

   public <T> T as(Class<T> type)
   {
      return type.cast(this);
   }
}
