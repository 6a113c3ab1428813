// Stand-in for the Niagara framework's search service.
package javax.baja.search;

import javax.baja.sys.BComponent;

public class BSearchService extends BComponent
{
}
