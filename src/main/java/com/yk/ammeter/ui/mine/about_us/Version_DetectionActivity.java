/*
 * Shows a version check screen with only a title and a back button, and sets no content layout.
 */
package com.yk.ammeter.ui.mine.about_us;

import android.os.Bundle;

import com.yk.ammeter.ui.common.TopBarActivity;

public class Version_DetectionActivity extends TopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("版本检测");
        setLeftImgBack();
    }
}
