/*
 * Holds the shared UTF-8 JSON content type for OkHttp request bodies.
 */
package app.common;

import okhttp3.MediaType;

public final class MediaTypes {
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
}
