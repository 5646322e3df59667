// Stand-in for the V5KF chat SDK (not served by any registry): result of the SDK init.
package com.v5kf.client.lib.callback;

public interface V5InitCallback {
    void onSuccess(String response);

    void onFailure(String response);
}
