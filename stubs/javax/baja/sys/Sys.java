// Stand-in for the Niagara framework's Sys: types by class, and by "module:Name" for the services a test station adds.
package javax.baja.sys;

import com.tridium.nd.BNiagaraNetwork;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.alarm.BAlarmService;
import javax.baja.category.BCategoryService;
import javax.baja.search.BSearchService;

public final class Sys
{
   private static final Map<Class<?>, Type> types = new ConcurrentHashMap<>();
   private static final Map<String, Class<?>> typeSpecs = Map.of(
      "alarm:AlarmService", BAlarmService.class,
      "history:HistoryService", BComponent.class,
      "baja:JobService", BComponent.class,
      "baja:CategoryService", BCategoryService.class,
      "box:BoxService", BComponent.class,
      "search:SearchService", BSearchService.class,
      "niagaraDriver:NiagaraNetwork", BNiagaraNetwork.class);

   public static Type loadType(Class<?> type)
   {
      return types.computeIfAbsent(type, Type::new);
   }

   public static Type getType(String typeSpec)
   {
      return loadType(typeSpecs.get(typeSpec));
   }
}
