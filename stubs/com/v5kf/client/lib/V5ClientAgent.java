// Stand-in for the V5KF chat SDK (not served by any registry): init reports success at once; the chat screen is a
// plain activity (ClientChatActivity) that reports its life cycle to the chat listener.
package com.v5kf.client.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.v5kf.client.lib.callback.V5InitCallback;
import com.v5kf.client.ui.ClientChatActivity;
import com.v5kf.client.ui.callback.OnChatActivityListener;
import com.v5kf.client.ui.callback.OnURLClickListener;
import com.v5kf.client.ui.callback.UserWillSendMessageListener;

public class V5ClientAgent {

    public enum ClientOpenMode {
        clientOpenModeDefault
    }

    public enum ClientLinkType {
        clientLinkTypeURL
    }

    public enum ClientServingStatus {
        clientServingStatusRobot,
        clientServingStatusQueue,
        clientServingStatusWorker,
        clientServingStatusInTrust
    }

    private static final V5ClientAgent instance = new V5ClientAgent();

    private OnChatActivityListener chatActivityListener;

    public static V5ClientAgent getInstance() {
        return instance;
    }

    public static void init(Context context, V5InitCallback callback) {
        callback.onSuccess("ok");
    }

    public void startV5ChatActivityWithBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ClientChatActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public OnChatActivityListener getChatActivityListener() {
        return chatActivityListener;
    }

    public void setChatActivityListener(OnChatActivityListener listener) {
        this.chatActivityListener = listener;
    }

    /**
     * The stand-in chat sends no messages, so this listener is never asked.
     */
    public void setUserWillSendMessageListener(UserWillSendMessageListener listener) {
    }

    /**
     * The stand-in chat shows no links, so this listener is never asked.
     */
    public void setURLClickListener(OnURLClickListener listener) {
    }
}
