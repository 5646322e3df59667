// Stand-in for the Tencent GDT ads SDK (not served by any registry): process-mode flag; one process only, so nothing to switch.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {

    public static void setMultiProcess(boolean multiProcess) {
    }
}
