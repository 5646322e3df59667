/*
 * Turns the native express ad listener into one whose eight callbacks all do nothing by default,
 * so an implementer overrides only the events it needs.
 */
package com.yk.ammeter.union.listener;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeActivityListener extends NativeExpressAD.NativeExpressADListener {

    /**
     * A loaded list of ad views is ignored by default, so nothing is shown unless an implementer
     * overrides this and places the views.
     */
    @Override
    default void onADLoaded(List<NativeExpressADView> list) {

    }

    @Override
    default void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    default void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    default void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    default void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    default void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    default void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Load failures are swallowed here without any logging.
     */
    @Override
    default void onNoAD(AdError adError) {

    }

}
