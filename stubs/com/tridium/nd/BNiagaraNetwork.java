// Stand-in for the Niagara framework's Niagara network.
package com.tridium.nd;

import javax.baja.sys.BComponent;

public class BNiagaraNetwork extends BComponent
{
}
