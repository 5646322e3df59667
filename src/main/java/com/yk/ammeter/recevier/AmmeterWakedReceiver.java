/*
 * Receives JPush wake-up callbacks and only forwards the wake type to the base receiver.
 */
package com.yk.ammeter.recevier;

import cn.jpush.android.service.WakedResultReceiver;

public class AmmeterWakedReceiver extends WakedResultReceiver {

    @Override
    public void onWake(int wakeType) {
        super.onWake(wakeType);
        //拉活 action
    }
}
