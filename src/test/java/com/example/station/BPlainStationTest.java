package com.example.station;

import static org.testng.Assert.*;

import com.tridium.fox.sys.BFoxService;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.sys.station.Station;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.role.BRole;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.test.BTestNgStation;

import org.testng.annotations.Test;

@NiagaraType
public class BPlainStationTest extends BTestNgStation
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPlainStationTest.class);

  private Exception configureFailure;

  @Override
  protected void configureTestStation(BStation station, String stationName, int webPort, int foxPort)
    throws Exception
  {
    super.configureTestStation(station, stationName, webPort, foxPort);
    if (configureFailure != null)
    {
      throw configureFailure;
    }
  }

  @Test
  public void defaultUsersHaveTheirRoles()
  {
    assertSame(role(TEST_SUPER_USER).get("permissions"), BPermissionsMap.SUPER_USER);
    assertEquals(role(TEST_ADMIN_USER).get("permissions").toString(), "[null, rwiRWI]");
    assertEquals(role(TEST_OPERATOR_USER).get("permissions").toString(), "[null, rwi]");
    assertEquals(getTestSuperUser().get("roles").toString(), TEST_SUPER_USER);
    assertEquals(getTestAdminUser().get("roles").toString(), TEST_ADMIN_USER);
    assertEquals(getTestOperatorUser().get("roles").toString(), TEST_OPERATOR_USER);
    assertNotNull(getAuthService());
  }

  @Test
  public void addedUsersConnectWithTheirRoles() throws Exception
  {
    assertSame(addRole("Viewer", map("r", "bogus")), role("Viewer"));
    assertEquals(role("Viewer").get("permissions").toString(), "[null, r, ]");
    addUser("viewer", "Viewer", "viewer:pw");
    addUser("reader", "Viewer");
    assertEquals(getUserService().getUser("viewer").get("roles").toString(), "Viewer");
    assertTrue(((BFoxSession)connect("viewer", "viewer:pw")).getConnection().isConnected());
    assertTrue(((BFoxSession)connect("reader", TEST_PASSWORD)).getConnection().isConnected());
  }

  @Test(priority = 1)
  public void teardownStopsTheStationAndAFailedSetupReleasesIt() throws Exception
  {
    BStation running = stationHandler.getStation();
    BFoxService fox = (BFoxService)getFoxService();
    teardownStation();
    assertFalse(running.isRunning());
    assertFalse(fox.isServing());
    assertNull(Station.station);
    expectThrows(Exception.class, () -> connect(TEST_SUPER_USER, TEST_PASSWORD, 1));

    configureFailure = new IllegalStateException("broken");
    Exception e = expectThrows(Exception.class, this::setupStation);
    assertEquals(e.getMessage(), "Unable to set up station for " + getClass());
    assertSame(e.getCause(), configureFailure);
    assertNull(stationHandler);
    assertFalse(station.isRunning());
  }

  private BRole role(String name)
  {
    return getRoleService().get(name).as(BRole.class);
  }
}
