// Stand-in for the Niagara framework's Nre: the platform and its managers, with nothing to load here.
package com.tridium.sys;

import javax.baja.sys.BStation;

public final class Nre
{
  public static void clearPlatform()
  {
  }

  public static void loadPlatform()
  {
  }

  public static ServiceManager getServiceManager()
  {
    return new ServiceManager();
  }

  public static EngineManager getEngineManager()
  {
    return new EngineManager();
  }

  public static class ServiceManager
  {
    /**
     * Does nothing here, unlike the real manager, which starts the station's services.
     */
    public void startAllServices()
    {
    }
  }

  public static class EngineManager
  {
    public void stationStarted(BStation station)
    {
    }

    public void atSteadyState(BStation station)
    {
    }
  }
}
