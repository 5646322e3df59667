// Stand-in for the V5KF chat SDK (not served by any registry): lets the app take over a tapped link.
package com.v5kf.client.ui.callback;

import android.content.Context;

import com.v5kf.client.lib.V5ClientAgent;

public interface OnURLClickListener {
    boolean onURLClick(Context context, V5ClientAgent.ClientLinkType type, String content);
}
