// Stand-in for the Niagara framework's Station: the running station and its listeners.
package com.tridium.sys.station;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.BStation;

public final class Station
{
  public static BStation station;
  public static boolean stationStarted;
  public static boolean atSteadyState;

  private static final List<SaveListener> saveListeners = new CopyOnWriteArrayList<>();
  private static final List<RemoteListener> remoteListeners = new CopyOnWriteArrayList<>();

  public interface SaveListener
  {
  }

  public interface RemoteListener
  {
  }

  public static List<SaveListener> getSaveListeners()
  {
    return saveListeners;
  }

  public static void removeSaveListener(SaveListener listener)
  {
    saveListeners.remove(listener);
  }

  public static List<RemoteListener> getRemoteListeners()
  {
    return remoteListeners;
  }

  public static void removeRemoteListener(RemoteListener listener)
  {
    remoteListeners.remove(listener);
  }
}
