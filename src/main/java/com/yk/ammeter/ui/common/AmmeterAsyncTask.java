/*
 * Base task for the akita SafeAsyncTask flow. It reports errors with a toast and a warning log,
 * and after the UI step ends it dismisses any loadingDialog a subclass assigned.
 */
package com.yk.ammeter.ui.common;

import com.yk.ammeter.exception.ExceptionProcessor;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;

import org.akita.ui.async.SafeAsyncTask;
import org.akita.util.Log;

/**
 * A background task that can interact with the user through the UI thread.
 *
 */
public abstract class AmmeterAsyncTask<T> extends
		SafeAsyncTask<T> {
    protected AmmeterLoadingDialog loadingDialog;
	@Override
	protected void onHandleAkException(Exception e) {
		ExceptionProcessor.showExceptionToast(e);
		if (e != null) {
			Log.w("AmmeterAsyncTask", e.toString(), e);
		}
	}

	@Override
	protected void onUITaskEnd() {
		super.onUITaskEnd();
        // Dismiss failures are ignored so that task completion is not interrupted.
        try {

            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }catch (Exception E){

        }

	}
}
