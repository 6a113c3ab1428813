// Stand-in for the Niagara framework's server port of a service.
package javax.baja.sys;

public class BServerPort extends BObject
{
   private int publicServerPort;

   public void setPublicServerPort(int port)
   {
      publicServerPort = port;
   }

   public int getPublicServerPort()
   {
      return publicServerPort;
   }
}
