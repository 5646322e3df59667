// Stand-in for the OkGo HTTP library (not served by any registry): cache modes; this replacement keeps no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
