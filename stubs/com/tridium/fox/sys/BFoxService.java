// Stand-in for the Niagara framework's fox service: while started it serves its public port, in this VM only.
package com.tridium.fox.sys;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.security.BCertAliasAndPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BServerPort;

public class BFoxService extends BComponent
{
  private static final Map<Integer, BFoxService> serving = new ConcurrentHashMap<>();

  private final BServerPort foxPort = new BServerPort();
  private final BCertAliasAndPassword certAliasAndPassword = new BCertAliasAndPassword();

  public BServerPort getFoxPort()
  {
    return foxPort;
  }

  public BCertAliasAndPassword getCertAliasAndPassword()
  {
    return certAliasAndPassword;
  }

  public boolean isServing()
  {
    return serving.get(foxPort.getPublicServerPort()) == this;
  }

  static BFoxService servingAt(int port)
  {
    return serving.get(port);
  }

  @Override
  protected void started()
  {
    serving.put(foxPort.getPublicServerPort(), this);
  }

  @Override
  protected void stopped()
  {
    serving.remove(foxPort.getPublicServerPort(), this);
  }
}
