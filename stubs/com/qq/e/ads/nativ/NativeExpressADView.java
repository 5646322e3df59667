// Stand-in for the Tencent GDT ads SDK (not served by any registry): the view of a native express ad (none is ever loaded here).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    private final Map<String, Object> extraInfo = new HashMap<>();

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
