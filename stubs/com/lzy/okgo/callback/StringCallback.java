// Stand-in for the OkGo HTTP library (not served by any registry): callback that gets the response body as text, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    /**
     * Called for a 2xx answer.
     */
    public abstract void onSuccess(Response<String> response);

    /**
     * Called when the request fails or the answer is not 2xx.
     */
    public void onError(Response<String> response) {
    }
}
