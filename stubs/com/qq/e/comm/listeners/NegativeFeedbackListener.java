// Stand-in for the Tencent GDT ads SDK (not served by any registry): complaint callback; never fired here.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
