/*
 * Shows a static contact screen: title, back button and the ac_contact_us layout, with no further
 * logic.
 */
package com.yk.ammeter.ui.mine.about_us;

import android.os.Bundle;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.TopBarActivity;

public class Contact_UsActivity extends TopBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImgBack();
        setTitle("联系我们");
        setContentView(R.layout.ac_contact_us);
    }
}
