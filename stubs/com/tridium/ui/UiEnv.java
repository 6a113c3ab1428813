// Stand-in for the Niagara framework's UiEnv: a NullUiEnv where java.awt is headless.
package com.tridium.ui;

import java.awt.GraphicsEnvironment;

public class UiEnv
{
  public static UiEnv get()
  {
    return GraphicsEnvironment.isHeadless() ? new NullUiEnv() : new UiEnv();
  }
}
