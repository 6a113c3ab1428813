// Stand-in for the Niagara framework's category service.
package javax.baja.category;

import javax.baja.sys.BComponent;

public class BCategoryService extends BComponent
{
}
