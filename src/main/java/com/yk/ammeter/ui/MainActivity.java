/*
 * Hosts the app's main tabbed screen and ties it to server checks, broadcasts and usage analytics.
 * onCreate registers a receiver for the notice action, builds the tabs in initView and asks the
 * server for a login URL. Only when a uuid and a URL path are stored does it go on to restore the
 * tab named by the launching intent, check for updates, fetch a notice and request the permissions
 * ads need; otherwise it clears the login info. Tabs come either from stored AppSetting entries
 * with remote icons that swap on tab change, or from the fixed fragment, drawable and label
 * arrays. Open and stop times go to MobclickAgent.
 */
package com.yk.ammeter.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.AppSetting;
import com.yk.ammeter.config.AppConfig;
import com.yk.ammeter.recevier.UpdateReceiver;
import com.yk.ammeter.service.UpdateAppService;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.BaseActivity;
import com.yk.ammeter.ui.fragment.EquitmentFragment;
import com.yk.ammeter.ui.fragment.MessageFragment;
import com.yk.ammeter.ui.fragment.MineFragment;
import com.yk.ammeter.ui.fragment.NewsFragment;
import com.yk.ammeter.ui.fragment.WebViewFragment;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.util.CommonUtil;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.StatusBarUtil;
import com.yk.ammeter.util.StringUtils;
import com.yk.ammeter.util.UpdateHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.akita.util.MessageUtil;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class MainActivity extends BaseActivity {
    /**
     * Intent extra keys read by onNewIntent and showMessage; SELECT_FRAGMENT carries a tab index
     * and is read with a default of 0.
     */
    public static final String KEY_EXTRAS = "extras";

    public static final String KEY_MESSAGE = "message";

    public static final String KEY_TITLE = "title";

    /**
     * Action that registerMessageReceiver subscribes MessageReceiver to.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    public static final String SELECT_FRAGMENT = "select_fragment";

    private FragmentTabHost mTabHost;

    // 定义数组来存放Fragment界面
    private Class[] fragmentArray = {EquitmentFragment.class, NewsFragment.class, MessageFragment.class,
            MineFragment.class};

    // 定义布局资源
    private int[] mImageViewArray = {R.drawable.tab_energy_btn, R.drawable.tab_news_btn, R.drawable.tab_message_btn,
            R.drawable.tab_user_btn};
    // 定义文字资源
    private String[] mTextviewArray = {"设备", "发现", "消息", "我的"};

    private LayoutInflater layoutInflater;
    private MessageReceiver mMessageReceiver;

    /**
     * Set in initView, which runs from onCreate, so it is non-null by the time onStop subtracts
     * it.
     */
    private Date start_time;//开始时间

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long mkeyTime;
    /**
     * Tab configuration from PrefAppStore, with null or empty meaning the default tabs; the
     * tab-change listener walks it by index, so its order must match the order the tabs were
     * added.
     */
    private List<AppSetting> settings;
    private UpdateReceiver mReceiverApp;

    private String TAG = "MainActivity--";
    /**
     * Milliseconds between start_time and stop, narrowed to int; a gap longer than about 24.8 days
     * (2^31 ms) does not fit and wraps.
     */
    private int timeNum = 0;
    /**
     * Extra name under which sendReceiver puts the notice response.
     */
    private String DATA_KEY = "data";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With the extra missing the index is 0, so the first tab is shown; unlike showMessage,
        // any index is applied here, not only 1.
        int select_fragment = intent.getIntExtra(SELECT_FRAGMENT, 0);
        if (select_fragment == 1) {
            String messge = intent.getStringExtra(KEY_MESSAGE);
            String extras = intent.getStringExtra(KEY_EXTRAS);
            String title = intent.getStringExtra(KEY_TITLE);
            StringBuilder showMsg = new StringBuilder();
            showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
            if (!StringUtils.isEmpty(extras)) {
                showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
            }
        }
        mTabHost.setCurrentTab(select_fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparenStatusBar(MainActivity.this);
        setContentView(R.layout.main_tab_layout);

        // Replaces the hard-coded labels with localized ones; the default-tab branch indexes this
        // and fragmentArray by the same i, so both need four entries in the same order.
        mTextviewArray = new String[]{getString(R.string.equipment), getResources().getString(R.string.news),
                getResources().getString(R.string.message), getResources().getString(R.string.my)};

        // Registered before queryNotive runs, so the notice broadcast has a listener when the
        // response arrives.
        initReceiver(AppConfig.ACTION_NOTIVE);

        // Must run before showMessage, which switches tabs on mTabHost.
        initView();
        registerMessageReceiver();
        // Runs whether or not the login check below passes.
        querDataURl();
        if (!TextUtils.isEmpty(XutilsHelper.getInstance(this)._uuid)
                && !TextUtils.isEmpty(XutilsHelper.getInstance(this).getUrlPath(this))) {
            showMessage();
            UpdateHelper.getInstance(this).checkUpdate();
            //检查公告
            queryNotive();
            //===================联图
            UnionService.requestPermissions(this);
            // If the flag is not yet set, ads are loaded from onRequestPermissionsResult after the
            // user answers.
            if (UnionService.IS_APPLY_PERMISSION) {
                super.loadAd();
            }
        } else {
            // Without a uuid and URL path the stored login is cleared and a toast shown; the
            // screen itself stays open.
            AToast.showShortToast(getApplicationContext().getString(R.string.user_msg));
            CommonUtil.clearLoginInfo(this);
        }

    }

    //================联图
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag is checked again after UnionService processes the answer, so a grant here
        // triggers the ad load.
        UnionService.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (UnionService.IS_APPLY_PERMISSION) {
            super.loadAd();
        }
    }

    private void queryNotive() {
        // Only success is handled; on error or cancel no broadcast is sent.
        XutilsHelper.getInstance(this).queryNotive(new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.w(TAG, "onSuccess: " + result);
                try {
                    // Hands the raw response string to the UpdateReceiver registered in onCreate,
                    // keyed by DATA_KEY.
                    sendReceiver(result, AppConfig.ACTION_NOTIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initService() {
        try {
            Intent intent = new Intent(this, UpdateAppService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UpdateHelper.getInstance(this).checkUpdate();
        }
    }

    private void querDataURl() {
        XutilsHelper.getInstance(this).users_Verification(
                new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
                }) {
                    @Override
                    public void onSuccess(BaseEntity<Object> entity) throws Exception {
                        // Needed because "" + null gives the text "null", which is not empty and
                        // would otherwise be stored.
                        if (entity.getData() == null) {
                            return;
                        }
                        // Concatenation turns any data object into its toString text; only an
                        // empty text is skipped.
                        if (!TextUtils.isEmpty("" + entity.getData())) {
                            PrefAppStore.setLoginUrlPath(MainActivity.this, "" + entity.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isOnCallback) throws Exception {
                    }
                });
    }

    private void showMessage() {
        // Reads the intent that launched the activity; here only index 1 causes a tab switch.
        int select_fragment = getIntent().getIntExtra(SELECT_FRAGMENT, 0);
        if (select_fragment == 1) {
            String messge = getIntent().getStringExtra(KEY_MESSAGE);
            String extras = getIntent().getStringExtra(KEY_EXTRAS);
            String title = getIntent().getStringExtra(KEY_TITLE);
            StringBuilder showMsg = new StringBuilder();
            showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
            if (!StringUtils.isEmpty(extras)) {
                showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
            }
            mTabHost.setCurrentTab(select_fragment);
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Highest priority puts this receiver first when the action is sent as an ordered
        // broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private void initView() {

        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab; R.id.realtabcontent is the container the tab
        // fragments go into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        settings = PrefAppStore.getAppSetting(this);
        if (settings != null && !settings.isEmpty()) {
            for (int i = 0; i < settings.size(); i++) {
                final AppSetting setting = settings.get(i);
                View tabIndiView = layoutInflater.inflate(R.layout.tab_item_view, null);
                ImageView iv = (ImageView) tabIndiView.findViewById(R.id.imageview);
                // The first tab starts selected, so it gets the selected icon and the rest the
                // default; the other icon is fetched into Picasso's cache so the swap on tab
                // change can come from cache. mImageViewArray[i] is indexed for every setting, so
                // at most four settings are supported.
                if (i == 0) {//icon顺序
                    Picasso.get().load(setting.getSelectedIcon()).placeholder(mImageViewArray[i]).error(mImageViewArray[i]).into(iv);
                    Picasso.get().load(setting.getDefaultIcon()).fetch();//缓存另外的图片
                    if (setting.getH5Url() != null && !setting.getH5Url().isEmpty()) {
                        // Gives WebViewFragment the first tab's setting before that tab is first
                        // shown.
                        WebViewFragment.setSetting(setting);
                    }
                } else {
                    Picasso.get().load(setting.getDefaultIcon()).placeholder(mImageViewArray[i]).error(mImageViewArray[i]).into(iv);
                    Picasso.get().load(setting.getSelectedIcon()).fetch();//缓存另外的图片
                }
                final TextView tv = (TextView) tabIndiView.findViewById(R.id.textview);
                tv.setText(setting.getTitle());
                // The title doubles as the tab tag, which the change listener compares with tabId;
                // two settings with the same title would both get the selected icon.
                TabSpec tabSpec = mTabHost.newTabSpec(setting.getTitle()).setIndicator(tabIndiView);
                if (setting.getH5Url() != null && !setting.getH5Url().isEmpty()) {
                    // A setting with an H5 URL becomes a web tab; any other uses the fragment at
                    // the same index, e.g. setting 2 without a URL shows MessageFragment.
                    mTabHost.addTab(tabSpec, WebViewFragment.class, null);
                } else {
                    mTabHost.addTab(tabSpec, fragmentArray[i], null);
                }


                // Each indicator gets the selector background, looked up by the index just added.
                mTabHost.getTabWidget().getChildAt(i)
                        .setBackgroundResource(R.drawable.selector_tab_background);
            }
            //切换图片
            mTabHost.setOnTabChangedListener(tabId -> {
                // Every tab's icon is reloaded on each change: the matching tab gets its selected
                // icon and its setting passed to WebViewFragment, all others revert to default.
                for (int i = 0; i < settings.size(); i++) {
                    AppSetting setting = settings.get(i);
                    View tabIndiView = mTabHost.getTabWidget().getChildTabViewAt(i);
                    ImageView iv = (ImageView) tabIndiView.findViewById(R.id.imageview);
                    if (tabId.equals(setting.getTitle())) {
                        if (setting.getH5Url() != null && !setting.getH5Url().isEmpty()) {
                            WebViewFragment.setSetting(setting);
                        }
                        Picasso.get().load(setting.getSelectedIcon()).placeholder(mImageViewArray[i]).error(mImageViewArray[i])
                                .into(iv);
                    } else {
                        Picasso.get().load(setting.getDefaultIcon()).placeholder(mImageViewArray[i]).error(mImageViewArray[i])
                                .into(iv);
                    }
                }
            });
        } else {

            // Fallback when no settings are stored: four fixed tabs built from the parallel
            // arrays.
            int count = fragmentArray.length;
            for (int i = 0; i < count; i++) {

                // 给每个Tab按钮设置图标和文字
                View tabIndiView = layoutInflater.inflate(R.layout.tab_item_view, null);
                ImageView iv = (ImageView) tabIndiView.findViewById(R.id.imageview);
                iv.setImageResource(mImageViewArray[i]);
                TextView tv = (TextView) tabIndiView.findViewById(R.id.textview);
                tv.setText(mTextviewArray[i]);

                TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(tabIndiView);
                // 将Tab按钮添加进Tab选项卡中
                mTabHost.addTab(tabSpec, fragmentArray[i], null);

                mTabHost.getTabWidget().getChildAt(i)
                        .setBackgroundResource(R.drawable.selector_tab_background);
            }
        }

        // Start of the session whose length onStop reports.
        start_time = new Date();

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("openApp", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start_time));
        // Open event carries the formatted time as an attribute and a value of 0.
        MobclickAgent.onEventValue(this, "openApp", map1, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking needs this resume and the pause below paired per
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit: a press at 10000 ms shows the toast, one at 11500
            // ms (gap 1500) finishes, but one at 12500 ms (gap 2500) shows the toast again.
            if ((System.currentTimeMillis() - mkeyTime) > 2000) {
                mkeyTime = System.currentTimeMillis();

                MessageUtil.showShortToast(MainActivity.this, "再按一次退出程序");

            } else {
                finish();
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered in its own try so a failure on one still lets the other be
        // released.
        try {
            if (mMessageReceiver != null) {
                unregisterReceiver(mMessageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mReceiverApp != null) {
                unregisterReceiver(mReceiverApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Ads are loaded from onCreate and onRequestPermissionsResult once permissions are granted
    @Override
    protected void loadAd() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only reported when the whole app left the foreground, e.g. on Home; stopping because
        // another activity of this app came forward reports nothing.
        if (!isAppOnForeground()) {
            Date over_time = new Date();

            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("stopApp", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(over_time));
            // E.g. start 10:00:00 and stop 10:05:00 gives 300000 ms.
            this.timeNum = (int) (over_time.getTime() - start_time.getTime());
            // Sent under the same "openApp" event as the open, with the duration as its value.
            MobclickAgent.onEventValue(this, "openApp", map1, this.timeNum);
        }
    }

    @Override
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The list can be null when nothing is running, which is treated as not in foreground.
        if (appProcesses == null)
            return false;

        // Only a process named exactly as the package counts, so processes with a suffix after the
        // package name are ignored.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    private void initReceiver(String action) {
        try {
            mReceiverApp = new UpdateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            // Kept as a field so onDestroy can unregister it; a failure here leaves it set but
            // unregistered, and onDestroy then catches the resulting exception.
            registerReceiver(mReceiverApp, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sent as an implicit broadcast matched only by action, so the receiver from initReceiver, and
     * any other receiver for the same action, gets it.
     */
    private void sendReceiver(String data, String action) throws Exception {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(DATA_KEY, data);
        sendBroadcast(intent);//发送广播
    }
}
