/*
 * Opens the V5 customer service chat on creation and stays behind it as its listener, finishing
 * itself when the chat screen is destroyed. initV5 sets global connection options and identifies
 * the user from the stored profile. With no stored profile it uses the helper's _uuid and the
 * nickname "admin". It then launches the chat activity with a bundle of display options and
 * registers callbacks for outgoing messages, link taps and chat lifecycle. Any exception during
 * setup finishes the activity, and analytics events mark entry into and exit from the chat.
 */
package com.yk.ammeter.ui.mine;

import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.lib.V5ClientConfig;
import com.v5kf.client.lib.entity.V5Message;
import com.v5kf.client.ui.ClientChatActivity;
import com.v5kf.client.ui.callback.OnChatActivityListener;
import com.v5kf.client.ui.callback.OnURLClickListener;
import com.v5kf.client.ui.callback.UserWillSendMessageListener;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.PrefAppStore;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer_ServiceActivity extends TopBarActivity implements OnChatActivityListener {
	/**
	 * True until the first outgoing message. The send callback attaches custom info once and then
	 * clears the flag, so only the first message per activity instance carries it.
	 */
	private boolean flag_userBrowseSomething = true;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		hideTopBar();
		// If setup throws, the activity finishes, but the entry analytics event below is still
		// recorded.
		try {
			initV5();
		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}
		//友盟统计客服系统事件
		MobclickAgent.onEvent(this,"3_11_1");
	}

	private void initV5() throws Exception {
		V5ClientConfig v5Config = V5ClientConfig.getInstance(this);
		// 配置选项参考
		V5ClientConfig.USE_HTTPS = true; // 使用https连接
		// These two options are static fields on the config class rather than settings on this
		// instance.
		V5ClientConfig.SOCKET_TIMEOUT = 20 * 1000; // 20s连接超时

		v5Config.setHeartBeatEnable(true); // 是否发送及接收WebSocket心跳包
		v5Config.setHeartBeatTime(30 * 1000); // 心跳包发送时间间隔30s

		v5Config.setShowLog(false); // 是否显示log
		v5Config.setLogLevel(android.util.Log.INFO); // 设置log显示等级

		// 更新用户信息
		String tel = null;
		String name = null;
		// The stored profile supplies the name and phone; the phone becomes the chat uid.
		BaseEntity<UserMo> baseEntity = PrefAppStore.getUserInfo(this);
		if (baseEntity == null) {
			tel = XutilsHelper.getInstance(this)._uuid;
			name = "admin";
		} else {
			name = baseEntity.getData().user_name;
			tel = baseEntity.getData().user_phone;
		}
		// The uid identifies this customer to the service across sessions.
		v5Config.setUid(tel);
		v5Config.setNickname(name);
		v5Config.setGender(0); // 客户性别
		v5Config.setDefaultServiceByWorker(false);
		v5Config.setVip(0); // 是否是Vip

		Bundle bundle = new Bundle();
		// Ten history messages are loaded both on pull-to-refresh and when the chat opens.
		bundle.putInt("numOfMessagesOnRefresh", 10);
		bundle.putInt("numOfMessagesOnOpen", 10);
		bundle.putBoolean("enableVoice", true);
		bundle.putBoolean("showAvatar", true);
		// The open mode is passed as the enum's ordinal int, not the enum itself.
		bundle.putInt("clientOpenMode", V5ClientAgent.ClientOpenMode.clientOpenModeDefault.ordinal());
		V5ClientAgent.getInstance().startV5ChatActivityWithBundle(getApplicationContext(), bundle);
		// Registering this activity lets onChatActivityDestroy close it together with the chat
		// screen.
		V5ClientAgent.getInstance().setChatActivityListener(this); // 加入聊天对话框界面回调，监听到对话框销毁时销毁本界面
		// 首条消息附带用户自定义信息
		V5ClientAgent.getInstance().setUserWillSendMessageListener(new UserWillSendMessageListener() {
			@Override
			public V5Message onUserWillSendMessage(V5Message arg0) {
				// Only the first message sent gets the extra JSON; later messages are returned
				// unchanged.
				if (flag_userBrowseSomething) {
					JSONObject object = new JSONObject();
					try {
						object.put("用户级别", "VIP");
						object.put("用户积分", "300");
						object.put("来自应用", "CCEM");
					} catch (JSONException ignored) {
						ignored.printStackTrace();
					}
					// The same message object is returned after the custom content is attached.
					arg0.setCustom_content(object);
					flag_userBrowseSomething = false;
				}
				return arg0;
			}
		});
		// 加入URL点击监听
		V5ClientAgent.getInstance().setURLClickListener(new OnURLClickListener() {
			@Override
			public boolean onURLClick(Context context, V5ClientAgent.ClientLinkType type, String content) {
				// Every link type falls to default and returns false, so the SDK handles the tap
				// itself.
				switch (type) {
					default: return false; // 不拦截，进行V5默认操作
				}
			}
		});
	}

	@Override
	public void onChatActivityCreate(ClientChatActivity arg0) {

	}

	@Override
	public void onChatActivityReceiveMessage(ClientChatActivity arg0, V5Message arg1) {

	}

	@Override
	public void onChatActivityServingStatusChange(ClientChatActivity activity, V5ClientAgent.ClientServingStatus servingStatus) {
		// 可根据服务状态变化改变聊天界面标题
		switch (servingStatus) {
		// Robot service and queueing share one title.
		case clientServingStatusRobot:
		case clientServingStatusQueue:
			activity.setChatTitle("机器人服务中");
			break;
		case clientServingStatusWorker:
			// The current worker's name is read from the config singleton, e.g. "<name>为您服务".
			activity.setChatTitle(V5ClientConfig.getInstance(getApplicationContext()).getWorkerName() + "为您服务");
			break;
		case clientServingStatusInTrust:
			activity.setChatTitle("机器人托管中");
			break;
		default:
			break;
		}
	}

	@Override
	public void onChatActivityConnect(ClientChatActivity arg0) {

	}

	@Override
	public void onChatActivityStart(ClientChatActivity arg0) {

	}

	@Override
	public void onChatActivityStop(ClientChatActivity arg0) {

	}

	@Override
	public void onChatActivityDestroy(ClientChatActivity arg0) {
		// Finishing here ties this activity's lifetime to the chat screen; the following event
		// records the exit.
		finish();
		//友盟统计客服系统事件
		MobclickAgent.onEvent(this,"3_11_2");
	}

}
