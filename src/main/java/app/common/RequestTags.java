/*
 * Single shared copy-on-write list of pay request tags, cleared by resetPay.
 */
package app.common;

import java.util.concurrent.CopyOnWriteArrayList;

public enum RequestTags {
    INSTANCE;
    public final CopyOnWriteArrayList<String> tags;

    RequestTags() {
        tags = new CopyOnWriteArrayList<>();
    }
}
