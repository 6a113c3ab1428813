// Stand-in for the Niagara framework's authentication service.
package com.tridium.authn;

import javax.baja.sys.BComponent;

public class BAuthenticationService extends BComponent
{
}
