package app.util;

import com.yk.ammeter.union.UnionService;

/**
 * Configuration values of the ad tools by name.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /**
     * "appId" is the ad SDK's app id (UnionService.APP_ID); other names have no value (null).
     */
    public static String get(String key) {
        if ("appId".equals(key)) {
            return UnionService.APP_ID;
        }
        return null;
    }
}
