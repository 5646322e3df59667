package app.remoteconfig;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Option tables of the ad debug tools, filled by RemoteConfigCallback from the remote config:
 * each maps a shown name to its code, e.g. "下载" to 12.
 */
public class RemoteConfig {
    public static Map<String, Integer> ptConfig;
    public static Map<String, Integer> crtsizeConfig;
    public static Map<String, Integer> sceneConfig;

    private final Runnable onUpdated;

    /**
     * @param onUpdated run each time the tables have been set again; may be null
     */
    public RemoteConfig(Runnable onUpdated) {
        this.onUpdated = onUpdated;
    }

    /**
     * Reads one section {"name": code, ...} in its own order. A null section throws
     * NullPointerException, which makes the callback fall back to its built-in tables.
     */
    public static Map<String, Integer> parseSection(RemoteConfig owner, JSONObject section) {
        Map<String, Integer> table = new LinkedHashMap<>();
        Iterator<String> keys = section.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            table.put(name, section.optInt(name));
        }
        return table;
    }

    public void onConfigUpdated() {
        if (onUpdated != null) {
            onUpdated.run();
        }
    }
}
