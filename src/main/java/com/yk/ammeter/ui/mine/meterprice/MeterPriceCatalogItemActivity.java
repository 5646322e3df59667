/*
 * Lets the user edit one note string: a note passed in the launch intent under "beizhu" is
 * prefilled into the text box. Tapping the settlement view returns the non-empty text to the
 * caller under the same key with result code 1002 and closes the screen. An empty box only shows a
 * toast and the screen stays open.
 */
package com.yk.ammeter.ui.mine.meterprice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;

/**
 * 费用清单Item
 */
public class MeterPriceCatalogItemActivity extends AmmeterActionbarActivity{

	private TextView mTv;
	private EditText mEt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftBack();
		setTitle("费用清单备注");
		setContentView(R.layout.ac_meterpricecataloginfo);
		mEt=(EditText)findViewById(R.id.et_content);
		mTv=(TextView)findViewById(R.id.tv_Settlement);
		mTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mEt.getText().length()>0){
					Intent i= new Intent();
					i.putExtra("beizhu",mEt.getText().toString());
					setResult(1002,i);
					finish();
				}else {
					AToast.showLongToast("请填写备注！");
				}
			}
		});
		String beizhu = getIntent().getStringExtra("beizhu");
		if (!TextUtils.isEmpty(beizhu)) {
			mEt.setText(beizhu);
		}
	}
	
	/**
	 * Builds the launch intent; a null or empty note leaves the box blank, because onCreate only
	 * prefills non-empty text.
	 */
	public static Intent getIntent(Context context, String beizhu){
		Intent intent = new Intent();
		intent.putExtra("beizhu",beizhu);
		intent.setClass(context, MeterPriceCatalogItemActivity.class);
		return intent;
	}
}
