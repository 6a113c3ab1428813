package com.example.station;

import static org.testng.Assert.*;

import com.tridium.testng.BStationTestBase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServer;

import org.testng.annotations.Test;

@NiagaraType
public class BWebServerTest extends BStationTestBase
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWebServerTest.class);

  @Override
  protected boolean isWebServiceEnabled()
  {
    return true;
  }

  @Test
  public void webServerStartsStopsAndStopsWithTheStation() throws Exception
  {
    assertNull(getSearchService());
    waitForWebServerStart();
    assertTrue(get() > 0);

    stopWebServer();
    expectThrows(IOException.class, this::get);
    startWebServer();
    assertTrue(get() > 0);

    BWebServer server = getWebService().getWebServer();
    teardownStation();
    assertEquals(server.getServerState(), "stopped");
    expectThrows(IOException.class, this::get);
  }

  private int get() throws IOException
  {
    HttpURLConnection connection = (HttpURLConnection)URI.create(getBaseURI()).toURL().openConnection();
    return connection.getResponseCode();
  }
}
