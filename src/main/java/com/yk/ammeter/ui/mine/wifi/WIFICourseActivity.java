/*
 * Shows the Wi-Fi set-up guide for the meter and offers a single button that opens the screen for
 * entering the network name and password.
 */
package com.yk.ammeter.ui.mine.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.TopBarActivity;

/**
 * 配网教程: the steps of the meter's Wi-Fi set-up, and a button to the connect screen.
 */
public class WIFICourseActivity extends TopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wifi_course);
        setLeftImgBack();
        setTitle("配网教程");
        // The connect screen is started on top of this one, so pressing back there brings the user
        // back to the guide.
        findViewById(R.id.btn_to_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WIFICourseActivity.this, WifiConnectActivity.class));
            }
        });
    }
}
