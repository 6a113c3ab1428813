package javax.baja.test;

import com.tridium.authn.BAuthenticationService;
import com.tridium.fox.sys.BFoxService;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.jetty.BJettyWebServer;
import com.tridium.sys.Nre;
import com.tridium.sys.station.Station;
import com.tridium.testng.TestAuthenticationClient;
import com.tridium.testng.TestUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import javax.baja.alarm.BAlarmService;
import javax.baja.app.BAppContainer;
import javax.baja.category.BCategoryService;
import javax.baja.driver.BDriverContainer;
import javax.baja.fox.BFoxProxySession;
import javax.baja.naming.BLocalHost;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.role.BRole;
import javax.baja.role.BRoleService;
import javax.baja.search.BSearchService;
import javax.baja.security.BPassword;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPbkdf2HmacSha256PasswordEncoder;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.test.permissions.PermissionsScenario;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BServiceContainer;
import javax.baja.web.BWebService;

import org.testng.Assert;
import org.testng.annotations.AfterTest;
import org.testng.annotations.BeforeTest;

@NiagaraType
public abstract class BTestNgStation extends BTestNg
{
   @Override
   @Generated
   public Type getType() { return TYPE; }
   @Generated
   public static final Type TYPE = Sys.loadType(BTestNgStation.class);

   protected static final String TEST_SUPER_USER = "TestSuper";
   protected static final String TEST_ADMIN_USER = "TestAdmin";
   protected static final String TEST_OPERATOR_USER = "TestOperator";
   protected static final String TEST_PASSWORD = "Test@1234_5678";

   protected static final String testStationName = "test";

   @BeforeTest(alwaysRun = true, description = "Setup and start test station")
   public void setupStation() throws Exception
   {
      cleanStationListeners();
      if (stationHandler == null)
      {
         System.out.println("Creating test station for " + this.getClass());
         makeStationHandler();
         System.out.println("Done creating station for " + this.getClass());
      }
      BStation station = stationHandler.getStation();
      try
      {
         configureTestStation(station, testStationName, webPort, foxPort);
      }
      catch(Exception e)
      {
         stationHandler.stopStation();
         stationHandler.releaseStation();
         stationHandler = null;
         System.out.println("Unable to set up station for " + this.getClass());
         throw new Exception("Unable to set up station for " + this.getClass(), e);
      }
      startStation(station);
      Thread.sleep(500);

      Station.atSteadyState = true;
      Nre.getEngineManager().atSteadyState(station);
   }

   @AfterTest(alwaysRun = true, description = "Teardown test station")
   public void teardownStation() throws Exception
   {
      if (stationHandler != null)
      {
         stationHandler.stopStation();

         if (webService != null && webService.getWebServer() != null)
         {
           final String[] serverState = new String[]{null};
           TestUtil.assertWillBeTrue(() -> {
             try
             {
               serverState[0] = webService.getWebServer().getServerState();
               return serverState[0].equals("stopped") || serverState[0].equals("failed");
             }
             catch (Exception e)
             {
               // treat a failure to read the state as shut down
               return true;
             }
           }, () -> "Failed to shutdown webserver in a timely fashion,"
                    + " state is '" + serverState[0] + "'");
         }
         stationHandler.releaseStation();
         stationHandler = null;

         // remove all listeners so they can be registered again as needed
         cleanStationListeners();
         Station.station = null;
         Station.stationStarted = false;
         Station.atSteadyState = false;
      }
   }

   protected void startStation(BStation station) throws Exception
   {
      BFoxService stationFoxService = station.getChildren(BServiceContainer.class)[0].getChildren(BFoxService.class)[0];

      if (!station.isRunning())
      {
         Nre.clearPlatform();
         Nre.loadPlatform();
         Nre.getServiceManager().startAllServices();
         station.start();
         Station.stationStarted = true;
         Nre.getEngineManager().stationStarted(station);
      }

      int count = 10;
      while (count-- >= 0 && !station.isRunning())
      {
         Thread.sleep(100L);
      }
      if (!station.isRunning())
      {
         throw new Exception("Station did not start in time");
      }

      count = 50;
      while (count-- >= 0 && !stationFoxService.isServing())
      {
         Thread.sleep(100L);
      }
      if (!stationFoxService.isServing())
      {
         throw new Exception("Fox service did not start in time");
      }
   }

   protected void makeStationHandler() throws Exception
   {
      stationHandler = createTestStation();
   }

   private void cleanStationListeners()
   {
      for (Station.SaveListener listener : Station.getSaveListeners())
      {
         Station.removeSaveListener(listener);
      }
      for (Station.RemoteListener listener : Station.getRemoteListeners())
      {
         Station.removeRemoteListener(listener);
      }
   }

   protected BFoxProxySession connect(String userName, String password) throws Exception
   {
      return connect(userName, password, MAX_FOX_CONNECTION_ATTEMPTS);
   }

   protected BFoxProxySession connect(String userName, String password, int maxAttempts) throws Exception
   {
      BFoxSession foxSession = BFoxSession.make(BLocalHost.INSTANCE, foxPort, false);

      TestAuthenticationClient client = new TestAuthenticationClient(userName, password);
      foxSession.getConnection().setAuthenticationClient(client);

      Exception e = null;

      int attempts = 0;
      while (!foxSession.getConnection().isConnected() && attempts < maxAttempts)
      {
         try
         {
            attempts++;
            foxSession = BFoxSession.connect(foxSession);
            e = null;
         }
         catch (Exception ex)
         {
            e = ex;
         }
         if (!foxSession.getConnection().isConnected() && attempts < maxAttempts)
         {
            // give the fox server time to come up before retrying
            Thread.sleep(Long.getLong("SERVER_STARTUP_SLEEP", DEFAULT_FOX_CONNECTION_REATTEMPT_DELAY));
         }
      }

      if (!foxSession.getConnection().isConnected() && e != null) throw e;

      Assert.assertTrue(foxSession.getConnection().isConnected(), "failed to connect fox client connection ("+ foxSession.getLastFailureCause() + ")");

      return foxSession;
   }

   protected void configureTestStation(BStation station, String stationName, int webPort, int foxPort)
      throws Exception
   {
      BComponent drivers = addOrSetContainer(station, DRIVERS, BDriverContainer.TYPE);
      addOrSetContainer(station, APPS, BAppContainer.TYPE);

      BComponent services = station.getServices();
      services.add(ROLE_SERVICE, makeRoleService());
      services.add(USER_SERVICE, makeUserService());
      services.add(ALARM_SERVICE, newInstance("alarm:AlarmService"));
      services.add(HISTORY_SERVICE, newInstance("history:HistoryService"));
      services.add(JOB_SERVICE, newInstance("baja:JobService"));
      services.add(CATEGORY_SERVICE, newInstance("baja:CategoryService"));
      services.add(BOX_SERVICE, newInstance("box:BoxService"));

      if (makeDefaultAuthFoxServices)
      {
         services.add(AUTH_SERVICE, makeDefaultAuthService());
         services.add(FOX_SERVICE, makeDefaultFoxService(foxPort));
      }

      if (isSearchServiceEnabled())
      {
         services.add(SEARCH_SERVICE, newInstance("search:SearchService"));
      }

      if (isWebServiceEnabled())
      {
         webService = makeWebService(webPort);
         services.add(WEB_SERVICE, webService);
      }

      if (drivers.get(NIAGARA_NETWORK) == null)
      {
         drivers.add(NIAGARA_NETWORK, newInstance("niagaraDriver:NiagaraNetwork"));
      }

      System.setProperty("niagara.history.warmup", String.valueOf(enableHistoryWarmup));
      station.setStationName(stationName);
   }

   public BComponent newInstance(String type) throws Exception
   {
      return (BComponent)Sys.getType(type).getInstance();
   }

   public BComponent makeRoleService() throws Exception
   {
      BRoleService roleService = new BRoleService();

      addRole(roleService, TEST_SUPER_USER, BPermissionsMap.SUPER_USER);
      addRole(roleService, TEST_ADMIN_USER, map(BPermissions.make("rwiRWI")));
      addRole(roleService, TEST_OPERATOR_USER, map(BPermissions.make("rwi")));

      return roleService;
   }

   public BComponent makeUserService() throws Exception
   {
      BUserService userService = new BUserService();

      addUser(userService, TEST_SUPER_USER);
      addUser(userService, TEST_ADMIN_USER);
      addUser(userService, TEST_OPERATOR_USER);

      return userService;
   }

   private static BPermissionsMap map(BPermissions p)
   {
      return BPermissionsMap.make(new BPermissions[] { null, p });
   }

   protected static BPermissionsMap map(BPermissions... p)
   {
      BPermissions[] perms = new BPermissions[p.length + 1];
      perms[0] = null;
      System.arraycopy(p, 0, perms, 1, p.length);
      return BPermissionsMap.make(perms);
   }

   protected static BPermissionsMap map(String... p)
   {
      BPermissions[] perms = new BPermissions[p.length + 1];
      perms[0] = null;
      for (int i=0; i < p.length; ++i)
      {
         BPermissions permissions = BPermissions.none;
         try {
            permissions = BPermissions.make(p[i]);
         } catch (IOException ignored) {}
         perms[i + 1] = permissions;
      }
      return BPermissionsMap.make(perms);
   }

   private BAuthenticationService makeDefaultAuthService()
   {
      BAuthenticationService authService = new BAuthenticationService();
      authService.get("authenticationSchemes");
      return authService;

   }

   protected BWebService makeWebService(int port)
      throws Exception
   {
      BWebService service = new BWebService();

      // https cert
      service.set("httpsCert", BString.make("default"));

      // password
      service.getMainCertAliasAndPassword().resetAliasAndPassword();

      // port
      service.getHttpPort().setPublicServerPort(port);

      // add in an implementation of Jetty web service
      service.add("JettyWebServer", new BJettyWebServer());

      return service;
   }

   private BComponent makeDefaultFoxService(int foxPort)
      throws Exception
   {
      BFoxService foxSvc = new BFoxService();
      foxSvc.getFoxPort().setPublicServerPort(foxPort);
      return foxSvc;
   }

   private static BComponent addOrSetContainer(BStation station, String name, Type type)
   {
      BComponent container = (BComponent)station.get(name);
      if (container == null)
      {
         container = (BComponent) type.getInstance();
         station.add(name, container);
      }
      else if (container.getType().is(type) == false)
      {
         container = (BComponent) type.getInstance();
         station.set(name, container, null);
      }
      return container;
   }

   protected void addUser(BUserService userService, String name)
   {
      addUser(userService, name, TEST_PASSWORD);
   }

   protected void addUser(BUserService userService, String name, String password)
   {
      userService.add(name, makeUser(Collections.singleton(name), password));
   }

   protected BUser addUser(String userName, String role)
   {
      return addUser(userName, Collections.singleton(role), TEST_PASSWORD);
   }

   protected BUser addUser(String userName, Set<String> roleNames)
   {
      return addUser(userName, roleNames, TEST_PASSWORD);
   }

   protected BUser addUser(String userName, String role, String password)
   {
      return addUser(userName, Collections.singleton(role), password);
   }

   protected BUser addUser(String userName, Set<String> roleNames, String password)
   {
      BUser user = makeUser(roleNames, password);
      getUserService().add(userName, user);
      return user;
   }

   private static BUser makeUser(Set<String> roleNames, String password)
   {
      BUser user = new BUser();

      roleNames.forEach(roleName -> user.addRole(roleName, Context.skipValidate));

      BPassword encodedPassword = BPassword.make(password, BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE);
      BPasswordAuthenticator pAuth = new BPasswordAuthenticator(encodedPassword);
      user.setAuthenticator(pAuth);

      return user;
   }

   protected void addRole(BRoleService roleService, String name, BPermissionsMap permissions)
   {
      BRole role = new BRole();
      role.setPermissions(permissions);
      roleService.add(name, role);
   }

   protected BRole addRole(String name, BPermissionsMap permissionsMap)
   {
      BRole role = new BRole();
      role.setPermissions(permissionsMap);
      getRoleService().add(name, role);
      return role;
   }

   protected PermissionsScenario userPermissionsScenario(PermissionsScenario.SetupStep... setupSteps)
   {
      return new PermissionsScenario(station, setupSteps);
   }

   protected boolean isWebServiceEnabled()
   {
      return false;
   }

   protected boolean isSearchServiceEnabled()
   {
      return false;
   }

   /**
    * Returns a reference to the TestSuper user. Basically a convenience method.
    */
   protected BUser getTestSuperUser()
   {
      return getUserService().getUser(TEST_SUPER_USER);
   }
   /**
    * Returns a reference to the TestAdmin user. Basically a convenience method.
    */
   protected BUser getTestAdminUser()
   {
      return getUserService().getUser(TEST_ADMIN_USER);
   }
   /**
    * Returns a reference to the TestOperator user. Basically a convenience method.
    */
   protected BUser getTestOperatorUser()
   {
      return getUserService().getUser(TEST_OPERATOR_USER);
   }

   /**
    * Returns the username of the TestSuper user. Vastly more likely to remain stable across test
    * changes than hard-coded strings of "TestSuper", and a super user should be available to any
    * test.
    * @return "TestSuper"
    */
   protected String getSuperUsername()
   {
      return TEST_SUPER_USER;
   }

   /**
    * Returns the password for the TestSuper user. Vastly more likely to remain stable across test
    * changes than hard-coded strings of "Test@1234_5678".
    *
    * @return "Test@1234_5678"
    */
   protected String getSuperUserPassword()
   {
      return TEST_PASSWORD;
   }

   protected BDriverContainer getDrivers()
   {
      return (BDriverContainer)stationHandler.getStation().get(DRIVERS);
   }

   protected BServiceContainer getServices()
   {
      return stationHandler.getStation().getServices();
   }

   protected BRoleService getRoleService()
   {
      return (BRoleService)getServices().get(ROLE_SERVICE);
   }

   protected BUserService getUserService()
   {
      return (BUserService)getServices().get(USER_SERVICE);
   }

   protected BWebService getWebService()
   {
      return isWebServiceEnabled() ? (BWebService)getServices().get(WEB_SERVICE) : null;
   }

   protected BSearchService getSearchService()
   {
      return isSearchServiceEnabled() ? (BSearchService) getServices().get(SEARCH_SERVICE) : null;
   }

   protected BCategoryService getCategoryService()
   {
      return (BCategoryService)getServices().get(CATEGORY_SERVICE);
   }

   protected BAlarmService getAlarmService()
   {
      return (BAlarmService)getServices().get(ALARM_SERVICE);
   }

   protected BComponent getFoxService()
   {
      return (BComponent) getServices().get(FOX_SERVICE);
   }

   protected BComponent getAuthService()
   {
      return (BComponent)getServices().get(AUTH_SERVICE);
   }

   protected BComponent getNiagaraNetwork()
   {
      return (BComponent)getDrivers().get(NIAGARA_NETWORK);
   }

   protected boolean enableHistoryWarmup = false;

   protected boolean makeDefaultAuthFoxServices = true;

   protected static final String USER_SERVICE = "UserService";
   protected static final String ROLE_SERVICE = "RoleService";
   protected static final String AUTH_SERVICE = "AuthenticationService";
   protected static final String CATEGORY_SERVICE = "CategoryService";
   protected static final String ALARM_SERVICE = "AlarmService";
   protected static final String WEB_SERVICE = "WebService";
   protected static final String SEARCH_SERVICE = "SearchService";
   protected static final String HISTORY_SERVICE = "History";
   protected static final String JOB_SERVICE = "Job";
   protected static final String BOX_SERVICE = "BoxService";
   protected static final String FOX_SERVICE = "FoxService";

   protected static final String DRIVERS = "Drivers";
   protected static final String NIAGARA_NETWORK = "NiagaraNetwork";
   protected static final String APPS = "Apps";

   private BWebService webService = null;

   protected static final int MAX_FOX_CONNECTION_ATTEMPTS = 3;
   protected static final long DEFAULT_FOX_CONNECTION_REATTEMPT_DELAY = 1000L;

   protected BTest.TestStationHandler stationHandler;
   protected int foxPort = 1911;
   protected int webPort = 9090;
}
