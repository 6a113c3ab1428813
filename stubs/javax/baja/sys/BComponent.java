// Stand-in for the Niagara framework's BComponent: named children, started and stopped with their parent.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.util.LinkedHashMap;
import java.util.Map;

public class BComponent extends BObject
{
   private final Map<String, BObject> slots = new LinkedHashMap<>();
   private boolean running;

   public void add(String name, BObject value)
   {
      // Replaces a slot of the same name, unlike Niagara, which throws on a duplicate name.
      slots.put(name, value);
   }

   public void set(String name, BObject value)
   {
      slots.put(name, value);
   }

   public void set(String name, BObject value, Context cx)
   {
      slots.put(name, value);
   }

   public BObject get(String name)
   {
      return slots.get(name);
   }

   @SuppressWarnings("unchecked")
   public <T> T[] getChildren(Class<T> type)
   {
      return slots.values().stream().filter(type::isInstance).toArray(n -> (T[])Array.newInstance(type, n));
   }

   public boolean isRunning()
   {
      return running;
   }

   public void start()
   {
      running = true;
      for (BComponent child : getChildren(BComponent.class))
      {
         child.start();
      }
      started();
   }

   public void stop()
   {
      for (BComponent child : getChildren(BComponent.class))
      {
         child.stop();
      }
      running = false;
      stopped();
   }

   protected void started()
   {
   }

   protected void stopped()
   {
   }
}
