package app.core;

import android.content.Context;

import com.caldemex.zsppay_lib.IPayListener;
import com.caldemex.zsppay_lib.ZSP_Param;

import java.lang.ref.WeakReference;

/**
 * State of the pay flow under way, shared by ZSPPayApi and its pay screen.
 */
public enum PayState {
    INSTANCE;

    public ZSP_Param param;
    public WeakReference<Context> contextRef;
    public IPayListener listener;
}
