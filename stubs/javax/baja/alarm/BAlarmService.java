// Stand-in for the Niagara framework's alarm service.
package javax.baja.alarm;

import javax.baja.sys.BComponent;

public class BAlarmService extends BComponent
{
}
