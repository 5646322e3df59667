// Stand-in for the V5KF chat SDK (not served by any registry): the chat screen. It shows only its title, since there
// is no chat server, and reports create/start/stop/destroy to the agent's chat listener.
package com.v5kf.client.ui;

import android.app.Activity;
import android.os.Bundle;

import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.ui.callback.OnChatActivityListener;

public class ClientChatActivity extends Activity {

    public void setChatTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnChatActivityListener listener = V5ClientAgent.getInstance().getChatActivityListener();
        if (listener != null) listener.onChatActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        OnChatActivityListener listener = V5ClientAgent.getInstance().getChatActivityListener();
        if (listener != null) listener.onChatActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        OnChatActivityListener listener = V5ClientAgent.getInstance().getChatActivityListener();
        if (listener != null) listener.onChatActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnChatActivityListener listener = V5ClientAgent.getInstance().getChatActivityListener();
        if (listener != null) listener.onChatActivityDestroy(this);
    }
}
