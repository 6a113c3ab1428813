package com.tridium.testng;

import com.tridium.authn.BAuthenticationService;
import com.tridium.fox.sys.BFoxService;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.jetty.BJettyWebServer;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.ui.NullUiEnv;
import com.tridium.ui.UiEnv;

import java.lang.reflect.Field;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.role.BRoleService;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.sync.BProxyComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.test.BTestNgStation;
import javax.baja.test.TestException;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

import org.eclipse.jetty.server.Server;
import org.testng.Assert;

/**
 * @see org.testng.annotations.Test @Test
 */
@NiagaraType
public abstract class BStationTestBase
        extends BTestNgStation
{

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BStationTestBase.class);

  /**
   * User with 'visitor' permissions
   */
  protected final static String TEST_VISITOR_USER = "TestVisitor";
  /**
   * Super user whose password contains a ':' delimiter.
   */
  public static final String TEST_DELIMITED_USER = "username";
  public static final String TEST_DELIMITED_PASS = "user:password1";

  @Override
  protected BFoxSession connect(String userName, String password)
    throws Exception
  {
    return (BFoxSession)super.connect(userName, password, MAX_FOX_CONNECTION_ATTEMPTS);
  }

  /**
   * Adds the authentication and fox services before the default station configuration.
   */
  @Override
  protected void configureTestStation(BStation station, String stationName, int webPort, int foxPort)
    throws Exception
  {
    makeDefaultAuthFoxServices = false;
    BComponent services = station.getServices();
    services.add(AUTH_SERVICE, makeAuthService());
    services.add(FOX_SERVICE, makeFoxService(foxPort));
    super.configureTestStation(station, stationName, webPort, foxPort);
  }

  protected BAuthenticationService makeAuthService()
  {
    BAuthenticationService authSvc = new BAuthenticationService();
    authSvc.get("authenticationSchemes");
    return authSvc;
  }

  public BComponent makeFoxService(int foxPort)
    throws Exception
  {
    BFoxService foxSvc = new BFoxService();
    foxSvc.set("foxsCert", BString.make("default"));
    foxSvc.getCertAliasAndPassword().resetAliasAndPassword();
    foxSvc.getFoxPort().setPublicServerPort(foxPort);
    return foxSvc;
  }

  @Override
  public BComponent makeRoleService()
    throws Exception
  {

    BRoleService roleSvc = new BRoleService();
    addRole(roleSvc, TEST_SUPER_USER,     BPermissionsMap.SUPER_USER);
    addRole(roleSvc, TEST_ADMIN_USER,     map(BPermissions.make("rwiRWI")));
    addRole(roleSvc, TEST_OPERATOR_USER,  map(BPermissions.make("rwi")));
    addRole(roleSvc, TEST_VISITOR_USER,   map(BPermissions.make("r")));
    addRole(roleSvc, TEST_DELIMITED_USER, BPermissionsMap.SUPER_USER);
    return roleSvc;
  }

  @Override
  public BComponent makeUserService()
    throws Exception
  {
    BUserService userSvc = new BUserService();
    addUser(userSvc, TEST_SUPER_USER);
    addUser(userSvc, TEST_ADMIN_USER);
    addUser(userSvc, TEST_OPERATOR_USER);
    addUser(userSvc, TEST_VISITOR_USER);
    addUser(userSvc, TEST_DELIMITED_USER, TEST_DELIMITED_PASS);
    return userSvc;

  }

  @Override
  protected BFoxSession connect(String userName, String password, int maxAttempts)
    throws Exception
  {
    return (BFoxSession)super.connect(userName, password, maxAttempts);
  }

  /**
   * Helper function to make local
   */
  protected BOrd localOrd(String str) { return BOrd.make(String.format("local:|%s", str)); }

  /**
   * Helper function to make a 'remote' ord, or one that connects through fox.
   */
  protected BOrd remoteOrd(String str) { return BOrd.make(String.format("local:|fox:%d|%s", foxPort, str)); }

  /**
   * Helper function to make a 'remote' ord, or one that connects through fox.
   */
  protected BOrd remoteSlotPath(String slotPath) { return BOrd.make(String.format("local:|fox:%d|station:|slot:%s", foxPort, slotPath)); }
  /**
   * Helper function to make a 'local' slot ord, one that does not go through fox.
   */
  protected BOrd localSlotPath(String slotPath) { return BOrd.make(String.format("local:|station:|slot:%s", slotPath)); }

  /**
   * Synchronize caller with the server.
   * @throws Exception
   */
  protected void sync()
    throws Exception
  {
    BProxyComponentSpace remoteSpace = BOrd.make(String.format("local:|fox:%d|station:", foxPort)).get().as(BProxyComponentSpace.class);
    remoteSpace.sync();
  }

  /**
   * Pause while waiting for asynchronous operations to complete.
   */
  protected void pause(int ms)
  {
    try
    {
      System.out.println("      Pausing " + ms + "ms...");
      Thread.sleep(ms);
    }
    catch (InterruptedException e)
    {
      throw new TestException(e.toString());
    }
  }

  protected void waitForWebServerStart()
  {
    try { Thread.sleep(1000); } catch (Exception ignore) {}

    Assert.assertTrue(TestUtil.waitFor(() -> getWebService().getWebServer() != null, 10000L, 100L),"Failed to start Jetty webserver in a timely manner");
    BJettyWebServer jetty = (BJettyWebServer) getWebService().getWebServer();

    Assert.assertTrue(TestUtil.waitFor(() -> "started".equalsIgnoreCase(jetty.getServerState()), 10000L, 100L),"Failed to start Jetty webserver in a timely manner");

    // the underlying Jetty server is only reachable through the private 'jetty' field
    Server jettyServ;
    try
    {
      Field jettyField = BJettyWebServer.class.getDeclaredField("jetty");
      jettyField.setAccessible(true);
      jettyServ = (Server) jettyField.get(jetty);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("can't get value of jetty", e);
    }
    Assert.assertTrue(TestUtil.waitFor(jettyServ::isRunning, 10000L, 100L),"Failed to start Jetty webserver in a timely manner");
  }

  protected void startWebServer()
  {
    getWebService().setEnabled(true);

    try { Thread.sleep(2500); } catch (Exception ignore) {}

    Assert.assertTrue(TestUtil.waitFor(() -> getWebService().getWebServer() != null, 10000L, 100L),"Failed to start Jetty webserver in a timely manner");
    BJettyWebServer jetty = (BJettyWebServer) getWebService().getWebServer();

    Assert.assertTrue(TestUtil.waitFor(() -> "started".equalsIgnoreCase(jetty.getServerState()), 10000L, 100L),"Failed to start Jetty webserver in a timely manner");

    Server jettyServ;
    try
    {
      Field jettyField = BJettyWebServer.class.getDeclaredField("jetty");
      jettyField.setAccessible(true);
      jettyServ = (Server) jettyField.get(jetty);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("can't get value of jetty", e);
    }

    Assert.assertTrue(TestUtil.waitFor(jettyServ::isRunning, 10000L, 100L),"Failed to start Jetty webserver in a timely manner");
  }

  protected void stopWebServer()
  {
    BJettyWebServer jetty = (BJettyWebServer)getWebService().getWebServer();

    Server jettyServ;
    try
    {
      Field jettyField = BJettyWebServer.class.getDeclaredField("jetty");
      jettyField.setAccessible(true);
      jettyServ = (Server)jettyField.get(jetty);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("can't get value of jetty", e);
    }

    getWebService().setEnabled(false);

    try { Thread.sleep(2500); } catch (Exception ignore) {}

    if (jettyServ != null && !TestUtil.waitFor(() -> !jettyServ.isRunning(), 10000L, 100L))
    {
      jettyServ.destroy();
      Assert.fail("Failed to stop the Jetty WebServer in a timely fashion");
    }

    if (jetty != null)
    {
      if (!TestUtil.waitFor(() -> "stopped".equalsIgnoreCase(jetty.getServerState()), 10000L, 100L))
      {
        Assert.fail("Failed to stop the Jetty WebServer in a timely fashion");
      }
    }


  }

  @Override
  protected BFoxService getFoxService()
  {
    return (BFoxService) getServices().get(FOX_SERVICE);
  }

  @Override
  protected BAuthenticationService getAuthService()
  {
    return (BAuthenticationService) getServices().get(AUTH_SERVICE);
  }

  @Override
  protected BNiagaraNetwork getNiagaraNetwork()
  {
    return (BNiagaraNetwork) getDrivers().get(NIAGARA_NETWORK);
  }

  protected BUser getTestVisitorUser()
  {
    BUserService userSvc = BUserService.getService();
    return userSvc.getUser(TEST_VISITOR_USER);
  }

  public static boolean hasUi()
  {
    UiEnv env = UiEnv.get();

    if (env != null && !(env instanceof NullUiEnv))
    {
      return true;
    }
    else return false;
  }

  protected String getBaseURI()
  {
    return "http://localhost:" + webPort + '/';
  }

}
