/*
 * Lets the user pick which energy groups a role may administer and saves the choice to the server.
 * The launcher passes the groups as JSON, the already granted groups as a parcelable list, and the
 * role id. Each bean's checked flag drives what the row shows, and the id strings in groupIdData
 * record the selection that is sent on save. A search box filters a full copy of the groups in the
 * background, and a letter side bar jumps to the first row whose name starts with the touched
 * initial. Leaving after any change asks for confirmation.
 */
package com.yk.ammeter.ui.mine.adminstrators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.User_role_auth_listBean;
import com.yk.ammeter.ui.common.AmmeterAsyncTask;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.HanziToPinyin;
import com.yk.ammeter.util.SearchUtils;
import com.yk.ammeter.widgets.SlideBar;
import com.yk.ammeter.widgets.TAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.akita.util.MessageUtil;

/**
 * 设置管理员权限
 *
 */
public class SetAdministratorsJurisdictionActivity extends TopBarActivity implements View.OnClickListener,
		SlideBar.OnTouchingLetterChangedListener{
	private ListView swipe_listview;
	private ImageView iv_AllCheack;
	private List<EnergyGroupBean> data;
	/**
	 * Filled once in bindIntent and never narrowed, so each search starts from every group, while
	 * data holds only the rows currently shown.
	 */
	private List<EnergyGroupBean> allData;  // full list that searches filter from
	private SetGroupByAdminAdapter madapter;
	private TextView tv_AllCheack;
	private boolean ischange = false;
	private SlideBar slidebar;
	private TextView tv_pinyin;
	private EditText et_search;
	SearchUtils searchUtils=new SearchUtils();
	private InputMethodManager imm;
	/**
	 * Selected group ids as decimal strings, for example "12"; this, not the visible rows, is what
	 * getGroupId sends.
	 */
	private List<String> groupIdData;
	private int role_id;
	private List<User_role_auth_listBean> hv_dataGroup;
	public static String DATA_HVLIST="data_hv_list";  //已经选中的列表ID
	public static String DATA_LIST="data_list";   //传过来的组成后台的数据
	public static String DATA_KEY="userid";  //角色ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: groupIdData must exist before initBoxBeanList adds to it,
		// bindIntent must fill data before anything reads it, and init must create the views
		// before initIsCheackAll sets their tags and icon.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_setadministratorsjurisdiction);
		this.getTopBar().getLeftBtnView().setText(getResources().getString(R.string.cancel));
		this.getTopBar().getLeftBtnView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isChange();
			}
		});
		groupIdData=new ArrayList<String>();
		bindIntent();  //绑定意图数据
		initPingyinData();//初始化拼音头字母
		setTitle("设置管理组");
		initBoxBeanList();// 组装单选框数据
		init();
		initIsCheackAll();
	}
	private void upadate() {
		// An empty selection gives null here, so the user gets a toast and no request is sent.
		String group_ids=getGroupId();
		if(TextUtils.isEmpty(group_ids)){
			MessageUtil.showShortToast(this,"请选择绑定组");
			return;
		}

		XutilsHelper.getInstance(this).users_role_auth_update(role_id, group_ids,
				new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
				}) {
					@Override
					public void onRequstStart() throws Exception {
						super.onRequstStart();
						this.showProgressDialog();
					}

					@Override
					public void onSuccess(BaseEntity<Object> result) throws Exception {
						// The screen closes only when the server reports success.
						SetAdministratorsJurisdictionActivity.this.finish();
					}

					@Override
					public void onFailure(Throwable arg0, boolean arg1) throws Exception {
					}
				});

	}



	@Override
	public void bindIntent() {
		String agr=getIntent().getStringExtra(DATA_LIST);
		data=new Gson().fromJson(agr, new TypeToken<List<EnergyGroupBean>>() {}.getType());
		if(data!=null){
			// Copied so that search, which clears and refills data, cannot shrink the source list.
			allData=new ArrayList<EnergyGroupBean>(data);
		}
		ArrayList<User_role_auth_listBean> a= getIntent().getParcelableArrayListExtra(DATA_HVLIST);
		hv_dataGroup= a;
		// Falls back to 0 when the extra is missing.
		role_id=getIntent().getIntExtra(DATA_KEY, 0);
		// An empty list stands in for a missing extra, so initBoxBeanList can loop without a null
		// check.
		if(hv_dataGroup==null){
			hv_dataGroup=new ArrayList<User_role_auth_listBean>();
		}
	}

	public static Intent getIntent(Context context,int role_id,String data,List<User_role_auth_listBean> hv_data){
		Intent intent=new Intent();
		intent.putExtra(DATA_KEY, role_id);
		intent.putExtra(DATA_LIST, data);
		// The cast needs hv_data to be an ArrayList or null; any other List type throws
		// ClassCastException here.
		intent.putParcelableArrayListExtra(DATA_HVLIST,(ArrayList<? extends Parcelable>)hv_data);  //已经选中的数据
		intent.setClass(context,SetAdministratorsJurisdictionActivity.class);
		return intent;
	}
	private void init(){
		slidebar=(SlideBar)findViewById(R.id.slidebar);
		slidebar.setVisibility(View.VISIBLE);
		slidebar.setOnTouchingLetterChangedListener(this);
		tv_pinyin=(TextView)findViewById(R.id.tv_pinyin);
		slidebar.setTextView(tv_pinyin);
		swipe_listview=(ListView)findViewById(R.id.swipe_listview);
		iv_AllCheack=(ImageView)findViewById(R.id.iv_allcheack);
		tv_AllCheack=(TextView)findViewById(R.id.tv_all_cheack);
		// Tag 0 means the "all" control is off and 1 means it is on; onClick passes the tag to
		// selectAllCheack, which flips it.
		iv_AllCheack.setTag(0);
		tv_AllCheack.setTag(0);
		tv_AllCheack.setOnClickListener(this);
		iv_AllCheack.setOnClickListener(this);
		// The adapter keeps this same list object, so search refills data in place rather than
		// replacing it.
		madapter=new SetGroupByAdminAdapter(this, data);
		swipe_listview.setAdapter(madapter);
		MobclickAgent.onEvent(this,"3_5_3_1_3");
		MobclickAgent.onEvent(this,"3_5_3_1_4");
		findViewById(R.id.tv_ture).setOnClickListener(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		et_search=(EditText) findViewById(R.id.et_search);
		et_search.setCursorVisible(false);
		et_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The cursor is shown only while the input method is active; returning false lets
				// the EditText still handle the touch.
				if(imm.isActive()){
					et_search.setCursorVisible(true);
				}else{
					et_search.setCursorVisible(false);
				}
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				MobclickAgent.onEvent(SetAdministratorsJurisdictionActivity.this, "3_5_3_1_1");
				search(et_search.getText().toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Touching the background or the list closes the keyboard; returning false leaves the
		// touch to reach the view as usual.
		findViewById(R.id.ll_bg).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditTextUtil.closeEdit(SetAdministratorsJurisdictionActivity.this, et_search);
				return false;
			}
		});
		swipe_listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditTextUtil.closeEdit(SetAdministratorsJurisdictionActivity.this, et_search);
				return false;
			}
		});
	}

	private void search(final String keyword) {
		new AmmeterAsyncTask<List<EnergyGroupBean>>() {
			@Override
			protected void onUIBefore() throws Exception {
			}
			@Override
			protected List<EnergyGroupBean> onDoAsync() throws Exception {
				// Filtering runs off the UI thread; data is changed only in onUIAfter, on the UI
				// thread.
				List<EnergyGroupBean> serviceSearch=searchUtils.searchEnergyGroupBean(keyword,allData);
				return serviceSearch;
			}
			@Override
			protected void onUIAfter(List<EnergyGroupBean> result) throws Exception {
				if(result!=null){
					data.clear();
					for(int i=0;i<result.size();i++){
						// Checked flags are rebuilt from groupIdData, so a group selected before a
						// search is still ticked when it shows up in the results.
						if(groupIdData.contains(""+result.get(i).getGroup_id())){
							result.get(i).setChecked(true);
						}else{
							result.get(i).setChecked(false);
						}
					}
					data.addAll(result);
					// Head-letter flags depend on row order, so they are recomputed for the new
					// rows before the list refreshes.
					initPingyinData();
					madapter.notifyDataSetChanged();
				}
			}
		}.fire();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.iv_allcheack:
			case R.id.tv_all_cheack:
				selectAllCheack((Integer)arg0.getTag());
				break;
			case R.id.tv_ture:
				upadate();
				MobclickAgent.onEvent(SetAdministratorsJurisdictionActivity.this,"3_5_3_1_2");
				break;
		}
	}

	/**
	 * 设置单选框选中状态
	 */
	private void initBoxBeanList() {
		// Marks each group that appears in hv_dataGroup as checked and records its id; a group
		// with no match stays unchecked and out of groupIdData.
		for (int i=0;i<data.size();i++){
			boolean r=false;
			for (int j=0;j<hv_dataGroup.size();j++){
				r=hv_dataGroup.get(j).getGroup_id()==data.get(i).getGroup_id();
				if(r){
					groupIdData.add(data.get(i).getGroup_id()+"");
					data.get(i).setChecked(r);
				}
			}
		}
	}
	// 当选择状态改变的时候
	public void checkedStateChange(int position, boolean isChecked) {
		// Any toggle counts as an unsaved change, even one that is later undone.
		ischange = true;
		data.get(position).setChecked(isChecked);
		if(!isChecked){
			// Only the first matching id is removed; the add branch never inserts duplicates.
			for (int i=0;i<groupIdData.size();i++){
				if((data.get(position).getGroup_id()+"").equals(groupIdData.get(i))){
					groupIdData.remove(i);
					break;
				}
			}
		}else{
			if(!groupIdData.contains(data.get(position).getGroup_id()+"")){
				groupIdData.add(data.get(position).getGroup_id()+"");
			}
		}
		madapter.notifyDataSetChanged();
		initIsCheackAll();
	}
	public void initIsCheackAll() {
		// Stays true for an empty list, so with no rows the "all" control shows as checked.
		boolean r=true;
		for (int i = 0; i < data.size(); i++) {
			if (!data.get(i).isChecked()) {
				r=false;
			}
		}
		if (r) {
			iv_AllCheack.setTag(1);
			tv_AllCheack.setTag(1);
			iv_AllCheack.setImageResource(R.drawable.selection_check);
		} else {
			iv_AllCheack.setTag(0);
			tv_AllCheack.setTag(0);
			iv_AllCheack.setImageResource(R.drawable.selection_no_check);
		}
	}
	private void selectAll(boolean isCheack){
		// The whole selection is cleared and refilled from the rows shown now, so with a search
		// active only the filtered groups stay selected after select all, and none do after
		// unselect all.
		groupIdData.clear();
		for (int i=0;i<data.size();i++){
			data.get(i).setChecked(isCheack);
			if(isCheack){
				groupIdData.add(data.get(i).getGroup_id()+"");
			}
		}
	}
	private void selectAllCheack(int state) {
		ischange = true;
		if (state == 0) {
			iv_AllCheack.setTag(1);
			tv_AllCheack.setTag(1);
			iv_AllCheack.setImageResource(R.drawable.selection_check);
			selectAll(true);
			madapter.notifyDataSetChanged();
		} else {
			iv_AllCheack.setTag(0);
			tv_AllCheack.setTag(0);
			iv_AllCheack.setImageResource(R.drawable.selection_no_check);
			selectAll(false);
			madapter.notifyDataSetChanged();
		}
	}

	public String getGroupId() {
		// Joins the ids with commas and trims the last comma: ["3","7"] becomes "3,7," and then
		// "3,7".
		String s = "";
		for (int i=0;i<groupIdData.size();i++) {
			s = s + groupIdData.get(i)+",";
		}
		if(TextUtils.isEmpty(s)){
			return null;
		}
		s = s.substring(0, s.length() - 1);
		return s;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onEvent(this,"3_5_3_1_5");
	}
	/**
	 * 按键监听事件，当按下返回键的时候
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same unsaved-changes check as the cancel button; returning
		// true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isChange();
			return true;// 屏蔽系统默认返回键
		}
		return super.onKeyDown(keyCode, event);
	}

	public void isChange() {
		if (ischange) {
			// The dialog appears only if a checkbox changed; confirming closes the screen, and the
			// negative button only dismisses the dialog.
			new TAlertDialog(this).builde().setTitle(null).setMsg("你还未保存设置确定要返回吗?")
					.setPositiveButton(null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SetAdministratorsJurisdictionActivity.this.finish();
						}
					}).setNegativeBotton(null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}).show();
		} else {
			SetAdministratorsJurisdictionActivity.this.finish();
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		tv_pinyin.setText(s);
		// pingyinData holds one initial per row, so index i is row i, and the first match is the
		// first row with that initial.
		for (int i=0;i<pingyinData.size();i++){
			if(pingyinData.get(i).equals(s)){
				swipe_listview.setSelection(i);
				break;
			}
		}
	}
	private ArrayList<String> pingyinData=new ArrayList<String>();  // 顶部拼音
	// 设置头标题数据
	private void initPingyinData() {
		if(data==null){
			return;
		}
		pingyinData.clear();
		for(int i=0;i<data.size();i++){
			// Keeps only the first character of the upper-cased spelling of the trimmed group
			// name.
			String pinyin=HanziToPinyin.getEveryFirstSpell(data.get(i).getGroup_name().trim()).toUpperCase().substring(0, 1);
			pingyinData.add(pinyin);
		}
		// Called for its side effect of setting head flags on data; the returned list is not used.
		array_unique(pingyinData);
	}

	public ArrayList<String> array_unique(List<String> a) { // 数组去重复值
		ArrayList<String> array = new ArrayList<String>();
		// Marks the first row of each initial as a head: initials [A, A, B] give heads true,
		// false, true.
		for (int i = 0; i < a.size(); i++) {
			if (!array.contains(a.get(i))) {
				array.add(a.get(i));
				data.get(i).setHeadPingyin(true);
			}else{
				data.get(i).setHeadPingyin(false);
			}
		}
		return array;
	}
}
