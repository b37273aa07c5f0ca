package router;

import com.vivo.ic.vrouterlib.VRouterMap;
import com.vivo.website.core.utils.WebSiteLog;

/**
 * Resolves a route path ("/app/mainpage") to its activity class through the route tables in
 * com.vivo.vroutermap.vrouterprocessor; null when no table has the path or its class is missing.
 */
public class RouteResolver {

    private static final String[] TABLES = {
            "com.vivo.vroutermap.vrouterprocessor.VRouterMapImpl$$app",
            "com.vivo.vroutermap.vrouterprocessor.VRouterMapImpl$$god",
            "com.vivo.vroutermap.vrouterprocessor.VRouterMapImpl$$module_manual",
    };

    private RouteResolver() {
    }

    public static Class<?> resolveClass(String path) {
        for (String table : TABLES) {
            try {
                VRouterMap map = (VRouterMap) Class.forName(table).newInstance();
                String className = map.getClsRotuerByUri(path);
                if (className != null) {
                    return Class.forName(className);
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                WebSiteLog.info("RouteResolver", "resolveClass " + path + ": " + e);
            }
        }
        return null;
    }
}
