package javax.baja.test.permissions;

import javax.baja.sys.BStation;

/**
 * Sets up a station for a permissions test by applying each step to it, in order.
 */
public class PermissionsScenario
{
   public PermissionsScenario(BStation station, SetupStep... setupSteps)
   {
      for (SetupStep step : setupSteps)
      {
         step.apply(station);
      }
   }

   public interface SetupStep
   {
      void apply(BStation station);
   }
}
