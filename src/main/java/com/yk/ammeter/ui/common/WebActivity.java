/*
 * Shows the ac_wab layout in TopBarActivity's status-managed content area.
 */
package com.yk.ammeter.ui.common;

import android.os.Bundle;

import com.yk.ammeter.R;

public class WebActivity extends TopBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wab);
    }

}
