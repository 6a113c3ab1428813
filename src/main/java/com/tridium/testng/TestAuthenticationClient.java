package com.tridium.testng;

import javax.baja.security.AuthenticationClient;

/**
 * Gives a fox connection the credentials of a test user to log in with.
 */
public class TestAuthenticationClient
  implements AuthenticationClient
{
  private final String userName;
  private final String password;

  public TestAuthenticationClient(String userName, String password)
  {
    this.userName = userName;
    this.password = password;
  }

  @Override
  public String getUserName()
  {
    return userName;
  }

  @Override
  public String getPassword()
  {
    return password;
  }
}
