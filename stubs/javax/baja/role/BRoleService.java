// Stand-in for the Niagara framework's role service.
package javax.baja.role;

import javax.baja.sys.BComponent;

public class BRoleService extends BComponent
{
}
