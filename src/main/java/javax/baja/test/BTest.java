package javax.baja.test;

import com.tridium.sys.station.Station;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BServiceContainer;

@NiagaraType
public abstract class BTest extends BObject
{
   @Override
   @Generated
   public Type getType() { return TYPE; }
   @Generated
   public static final Type TYPE = Sys.loadType(BTest.class);

   /**
    * The station of the last test station handler made by createTestStation().
    */
   protected BStation station;

   protected TestStationHandler createTestStation()
   {
      TestStationHandler handler = new TestStationHandler();
      station = handler.getStation();
      return handler;
   }

   /**
    * Makes a new station, holding its Services container, and makes it the running station.
    */
   public static class TestStationHandler
   {
      private BStation station = new BStation();

      public TestStationHandler()
      {
         station.add("Services", new BServiceContainer());
         Station.station = station;
      }

      public BStation getStation()
      {
         return station;
      }

      public void stopStation()
      {
         station.stop();
      }

      public void releaseStation()
      {
         station = null;
      }
   }
}
