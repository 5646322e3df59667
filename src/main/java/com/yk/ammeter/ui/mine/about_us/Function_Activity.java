/*
 * Shows the feature introduction screen: the ac_function layout, its title and a back button, with
 * no further logic.
 */
package com.yk.ammeter.ui.mine.about_us;

import android.os.Bundle;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.TopBarActivity;

public class Function_Activity extends TopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_function);
        setTitle("功能介绍");
        setLeftImgBack();
    }
}
