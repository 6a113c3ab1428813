// Stand-in for the Niagara framework's fox client session: logs in at the fox service that serves its port in this VM.
package com.tridium.fox.sys;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.fox.BFoxProxySession;
import javax.baja.naming.BLocalHost;
import javax.baja.security.AuthenticationClient;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

public class BFoxSession extends BFoxProxySession
{
  private static final Map<Integer, BFoxSession> connected = new ConcurrentHashMap<>();

  private final int port;
  private final Connection connection = new Connection();
  private Exception lastFailureCause;

  private BFoxSession(int port)
  {
    this.port = port;
  }

  /**
   * The host and foxs arguments are ignored here, unlike the real session, which connects to that
   * host, over TLS when foxs is set.
   */
  public static BFoxSession make(BLocalHost host, int port, boolean foxs)
  {
    return new BFoxSession(port);
  }

  public static BFoxSession connect(BFoxSession session) throws Exception
  {
    AuthenticationClient client = session.connection.client;
    BFoxService service = BFoxService.servingAt(session.port);
    BUser user = service == null ? null : BUserService.getService().getUser(client.getUserName());
    if (service == null)
    {
      session.lastFailureCause = new IOException("Nothing serves fox port " + session.port);
    }
    else if (user == null)
    {
      session.lastFailureCause = new SecurityException("Unknown user " + client.getUserName());
    }
    else if (!((BPassword)((BComponent)user.get("authenticator")).get("password")).validate(client.getPassword()))
    {
      session.lastFailureCause = new SecurityException("Wrong password for " + client.getUserName());
    }
    else
    {
      session.connection.service = service;
      connected.put(session.port, session);
      return session;
    }
    throw session.lastFailureCause;
  }

  public static BFoxSession connectedAt(int port)
  {
    BFoxSession session = connected.get(port);
    if (session == null || !session.connection.isConnected())
    {
      throw new IllegalStateException("No fox session is connected at port " + port);
    }
    return session;
  }

  public Connection getConnection()
  {
    return connection;
  }

  public Exception getLastFailureCause()
  {
    return lastFailureCause;
  }

  public static class Connection
  {
    private AuthenticationClient client;
    private BFoxService service;

    public void setAuthenticationClient(AuthenticationClient client)
    {
      this.client = client;
    }

    public boolean isConnected()
    {
      return service != null && service.isServing();
    }
  }
}
