/*
 * Shows the common-questions screen. Tapping the link view opens PC_ProblemActivity on the API
 * host's index page, which is passed as the web_url extra.
 */
package com.yk.ammeter.ui.mine.about_us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.config.HttpConfig;
import com.yk.ammeter.ui.common.TopBarActivity;

import java.util.HashMap;

public class ProblemActivity extends TopBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_problem);
        setLeftImgBack();
        setTitle("常见问题");
        findViewById(R.id.tv_problem_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProblemActivity.this,PC_ProblemActivity.class);
                intent.putExtra("web_url",HttpConfig.strUrlApi+"/index.html");
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sends an empty attribute map with the value 1, so each resume counts once under
        // mine_request.
        HashMap<String,String> map=new HashMap<String,String>();
        MobclickAgent.onEventValue(this, "mine_request",map,1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //添加友盟统计数据
        MobclickAgent.onEvent(this, "3_7_1");
    }
}
