package com.example.station;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.testng.BStationTestBase;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.testng.Assert;
import org.testng.annotations.Test;

@NiagaraType
public class BExampleTest extends BStationTestBase
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BExampleTest.class);

  @Test
  public void superUserConnects() throws Exception
  {
    BFoxSession session = connect(getSuperUsername(), getSuperUserPassword());
    Assert.assertTrue(session.getConnection().isConnected());
  }
}
