// Stand-in for the Akita Android library (not served by any registry): runs onDoAsync on a background thread and the
// onUI* hooks on the main thread; an exception from any hook goes to onHandleAkException, and
// onUITaskEnd runs last in every case.
package org.akita.ui.async;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public abstract class SafeAsyncTask<T> {

    protected void onUIBefore() throws Exception {
    }

    protected abstract T onDoAsync() throws Exception;

    protected abstract void onUIAfter(T result) throws Exception;

    protected void onHandleAkException(Exception e) {
    }

    protected void onUITaskEnd() {
    }

    /**
     * Call on the main thread.
     */
    public void fire() {
        try {
            onUIBefore();
        } catch (Exception e) {
            onHandleAkException(e);
            onUITaskEnd();
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    result = onDoAsync();
                } catch (Exception e) {
                    error = e;
                }
                final T finalResult = result;
                final Exception finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (finalError != null) {
                                onHandleAkException(finalError);
                            } else {
                                onUIAfter(finalResult);
                            }
                        } catch (Exception e) {
                            onHandleAkException(e);
                        } finally {
                            onUITaskEnd();
                        }
                    }
                });
            }
        });
    }
}
