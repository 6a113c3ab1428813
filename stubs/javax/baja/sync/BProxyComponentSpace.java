// Stand-in for the Niagara framework's proxy component space of a fox session.
package javax.baja.sync;

import com.tridium.fox.sys.BFoxSession;

import java.io.IOException;

import javax.baja.sys.BObject;

public class BProxyComponentSpace extends BObject
{
   private final BFoxSession session;

   public BProxyComponentSpace(BFoxSession session)
   {
      this.session = session;
   }

   public void sync() throws IOException
   {
      if (!session.getConnection().isConnected())
      {
         throw new IOException("Fox session is no longer connected");
      }
   }
}
