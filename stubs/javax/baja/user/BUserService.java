// Stand-in for the Niagara framework's user service.
package javax.baja.user;

import com.tridium.sys.station.Station;

import javax.baja.sys.BComponent;

public class BUserService extends BComponent
{
   public BUser getUser(String name)
   {
      return (BUser)get(name);
   }

   public static BUserService getService()
   {
      return Station.station.getServices().getChildren(BUserService.class)[0];
   }
}
