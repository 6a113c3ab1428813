// Stand-in for the Niagara framework's web server of the web service.
package javax.baja.web;

import javax.baja.sys.BComponent;

public abstract class BWebServer extends BComponent
{
   public abstract String getServerState();

   protected abstract void startServer(int port);

   protected abstract void stopServer();
}
