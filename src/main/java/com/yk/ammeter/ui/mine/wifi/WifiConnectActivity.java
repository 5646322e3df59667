/*
 * Collects a Wi-Fi name and password and passes them to MeterWifiLink.send. A toast reports
 * whether the send succeeded or failed.
 */
package com.yk.ammeter.ui.mine.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yk.ammeter.R;
import com.yk.ammeter.stub.MeterWifiLink;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;

/**
 * 连接WiFi: sends the Wi-Fi name and password to the meter.
 */
public class WifiConnectActivity extends TopBarActivity {
    /**
     * Both fields are bound in onCreate, and connect reads them each time the button is pressed.
     */
    private EditText et_wifi_name;
    private EditText et_wifi_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wifi_connect);
        setLeftImgBack();
        setTitle("连接WiFi");
        et_wifi_name = findViewById(R.id.et_wifi_name);
        et_wifi_password = findViewById(R.id.et_wifi_password);
        findViewById(R.id.btn_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
    }

    private void connect() {
        // Only the name is required; an empty password is passed on to the meter as "".
        if (et_wifi_name.getText().length() == 0) {
            AToast.showShortToast("WiFi名称不能为空");
            return;
        }
        // The boolean returned by send picks the toast; nothing else on this screen changes, so
        // the user can press again to retry.
        if (MeterWifiLink.send(et_wifi_name.getText().toString(), et_wifi_password.getText().toString())) {
            AToast.showShortToast("WiFi信息已发送到电表");
        } else {
            AToast.showShortToast("发送失败，请重试");
        }
    }
}
