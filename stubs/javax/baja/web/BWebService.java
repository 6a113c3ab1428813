// Stand-in for the Niagara framework's web service: its web server runs on the http port while started and enabled.
package javax.baja.web;

import javax.baja.security.BCertAliasAndPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BServerPort;

public class BWebService extends BComponent
{
   private final BServerPort httpPort = new BServerPort();
   private final BCertAliasAndPassword mainCertAliasAndPassword = new BCertAliasAndPassword();
   private boolean enabled = true;

   public BServerPort getHttpPort()
   {
      return httpPort;
   }

   public BCertAliasAndPassword getMainCertAliasAndPassword()
   {
      return mainCertAliasAndPassword;
   }

   public BWebServer getWebServer()
   {
      BWebServer[] servers = getChildren(BWebServer.class);
      return servers.length == 0 ? null : servers[0];
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
      serve();
   }

   @Override
   protected void started()
   {
      serve();
   }

   @Override
   protected void stopped()
   {
      serve();
   }

   private void serve()
   {
      BWebServer server = getWebServer();
      if (server != null && enabled && isRunning())
      {
         server.startServer(httpPort.getPublicServerPort());
      }
      else if (server != null)
      {
         server.stopServer();
      }
   }
}
