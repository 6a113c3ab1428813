// Stand-in for the Niagara framework's Jetty web server: a real Jetty server on the web service's http port.
package com.tridium.jetty;

import javax.baja.web.BWebServer;

import org.eclipse.jetty.server.Server;

public class BJettyWebServer extends BWebServer
{
  private Server jetty;
  private String serverState = "stopped";

  @Override
  public String getServerState()
  {
    return serverState;
  }

  @Override
  protected void startServer(int port)
  {
    if (serverState.equals("started"))
    {
      return;
    }
    jetty = new Server(port);
    try
    {
      jetty.start();
      serverState = "started";
    }
    catch (Exception e)
    {
      serverState = "failed";
    }
  }

  @Override
  protected void stopServer()
  {
    if (jetty == null)
    {
      return;
    }
    try
    {
      jetty.stop();
      serverState = "stopped";
    }
    catch (Exception e)
    {
      serverState = "failed";
    }
  }
}
