package com.example.station;

import static org.testng.Assert.*;

import com.tridium.sys.station.Station;
import com.tridium.testng.BStationTestBase;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.baja.app.BAppContainer;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.role.BRole;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.test.TestException;

import org.testng.annotations.Test;

@NiagaraType
public class BStationTest extends BStationTestBase
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BStationTest.class);

  static
  {
    System.setProperty("SERVER_STARTUP_SLEEP", "10");
  }

  @Override
  protected boolean isSearchServiceEnabled()
  {
    return true;
  }

  @Test
  public void stationRunsWithItsServices()
  {
    BStation station = stationHandler.getStation();
    assertTrue(station.isRunning());
    assertSame(Station.station, station);
    assertTrue(getFoxService().isServing());
    for (String name : new String[] { "RoleService", "UserService", "AlarmService", "History", "Job",
      "CategoryService", "BoxService", "AuthenticationService", "FoxService" })
    {
      assertNotNull(getServices().get(name), name);
    }
    assertNotNull(getNiagaraNetwork());
    assertTrue(station.get("Apps") instanceof BAppContainer);
    assertNotNull(getSearchService());
    assertNull(getWebService());
  }

  @Test
  public void visitorAndDelimitedUsersHaveTheirRoles()
  {
    assertEquals(permissions(TEST_VISITOR_USER), "[null, r]");
    assertSame(getRoleService().get(TEST_DELIMITED_USER).as(BRole.class).get("permissions"), BPermissionsMap.SUPER_USER);
    assertEquals(getTestVisitorUser().get("roles").toString(), TEST_VISITOR_USER);
    assertEquals(getUserService().getUser(TEST_DELIMITED_USER).get("roles").toString(), TEST_DELIMITED_USER);
  }

  @Test
  public void everyTestUserConnects() throws Exception
  {
    for (String user : new String[] { TEST_SUPER_USER, TEST_ADMIN_USER, TEST_OPERATOR_USER, TEST_VISITOR_USER })
    {
      assertTrue(connect(user, TEST_PASSWORD).getConnection().isConnected(), user);
    }
    assertTrue(connect(TEST_DELIMITED_USER, TEST_DELIMITED_PASS).getConnection().isConnected());
  }

  @Test
  public void foxRefusesBadLoginsAndUnservedPorts()
  {
    assertTrue(expectThrows(SecurityException.class, () -> connect(TEST_VISITOR_USER, "wrong", 2)).getMessage().contains("Wrong password"));
    assertTrue(expectThrows(SecurityException.class, () -> connect("nobody", TEST_PASSWORD, 2)).getMessage().contains("Unknown user"));
    int port = foxPort;
    foxPort = port + 1;
    try
    {
      expectThrows(Exception.class, () -> connect(TEST_SUPER_USER, TEST_PASSWORD));
      expectThrows(IllegalStateException.class, this::sync);
    }
    finally
    {
      foxPort = port;
    }
  }

  @Test
  public void ordsResolveLocallyAndThroughFox() throws Exception
  {
    assertSame(localSlotPath("/Services/UserService").get(), getUserService());
    connect(TEST_OPERATOR_USER, TEST_PASSWORD);
    assertSame(remoteSlotPath("/Services/UserService").get(), getUserService());
    assertEquals(localOrd("x").toString(), "local:|x");
    assertEquals(remoteOrd("x").toString(), "local:|fox:" + foxPort + "|x");
  }

  @Test
  public void syncReturnsWhileConnected() throws Exception
  {
    connect(TEST_ADMIN_USER, TEST_PASSWORD);
    sync();
  }

  @Test
  public void permissionsScenarioAppliesStepsInOrder()
  {
    List<Object> applied = new ArrayList<>();
    userPermissionsScenario(applied::add, s -> applied.add("second"));
    assertEquals(applied, List.of(station, "second"));
  }

  @Test
  public void pauseSleepsAndHasUiFollowsTheDisplay()
  {
    long start = System.nanoTime();
    pause(50);
    assertTrue(System.nanoTime() - start >= 50_000_000L);
    Thread.currentThread().interrupt();
    expectThrows(TestException.class, () -> pause(10));
    assertEquals(hasUi(), !GraphicsEnvironment.isHeadless());
  }

  private String permissions(String role)
  {
    return getRoleService().get(role).as(BRole.class).get("permissions").toString();
  }
}
