// Stand-in for the V5KF chat SDK (not served by any registry): a chat message.
package com.v5kf.client.lib.entity;

import org.json.JSONObject;

public class V5Message {
    private JSONObject custom_content;

    public void setCustom_content(JSONObject custom_content) {
        this.custom_content = custom_content;
    }
}
