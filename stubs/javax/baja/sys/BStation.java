// Stand-in for the Niagara framework's BStation.
package javax.baja.sys;

import javax.baja.util.BServiceContainer;

public class BStation extends BComponent
{
   public BServiceContainer getServices()
   {
      return (BServiceContainer)get("Services");
   }

   public void setStationName(String name)
   {
      set("stationName", BString.make(name));
   }
}
