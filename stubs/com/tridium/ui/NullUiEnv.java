// Stand-in for the Niagara framework's NullUiEnv, the UI environment of a headless VM.
package com.tridium.ui;

public class NullUiEnv extends UiEnv
{
}
