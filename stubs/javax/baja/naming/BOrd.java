// Stand-in for the Niagara framework's BOrd: resolves local:, fox:PORT, station: and slot:/path parts in this VM.
package javax.baja.naming;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.sys.station.Station;

import javax.baja.sync.BProxyComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

public final class BOrd extends BObject
{
   private final String ord;

   private BOrd(String ord)
   {
      this.ord = ord;
   }

   public static BOrd make(String ord)
   {
      return new BOrd(ord);
   }

   public BObject get()
   {
      BObject target = BLocalHost.INSTANCE;
      for (String part : ord.split("\\|"))
      {
         if (part.equals("local:"))
         {
            target = BLocalHost.INSTANCE;
         }
         else if (part.startsWith("fox:"))
         {
            target = BFoxSession.connectedAt(Integer.parseInt(part.substring(4)));
         }
         else if (part.equals("station:"))
         {
            target = target instanceof BFoxSession ? new BProxyComponentSpace((BFoxSession)target) : Station.station;
         }
         else if (part.startsWith("slot:"))
         {
            target = Station.station;
            for (String name : part.substring(5).split("/"))
            {
               target = name.isEmpty() ? target : ((BComponent)target).get(name);
            }
         }
         else
         {
            // Other schemes throw here, unlike Niagara, which resolves any scheme its modules
            // register.
            throw new IllegalArgumentException("Cannot resolve '" + part + "' of " + ord);
         }
      }
      return target;
   }

   @Override
   public String toString()
   {
      return ord;
   }
}
