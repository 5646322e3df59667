/*
 * Lets the user tick groups from a fetched list and bind them to the group passed in the intent.
 * On create it reads the target group id and any existing comma-separated id string from the
 * intent, fetches the candidate groups, sorts them, builds initial-letter headers and shows them
 * with per-row and select-all checkboxes. Ticked ids are kept in groupIdData, and getGroupId joins
 * them into a comma list. Confirming appends that list to the existing id string, posts the
 * binding and closes on success. Once anything has changed, cancel or back asks before leaving.
 */
package com.yk.ammeter.ui.mine.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterAsyncTask;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.HanziToPinyin;
import com.yk.ammeter.util.SearchUtils;
import com.yk.ammeter.util.ToSortUtil;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.FloatingBarItemDecoration;
import com.yr.recycleviewcommon.recycview.ItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择要绑定的分组
 */

public class SetPriceActivity extends TopBarActivity implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    private UpdatePriceAdapter madapter;

    private EditText et_search;
    private ImageView iv_AllCheack;
    private TextView tv_AllCheack;
    /**
     * Read from the "key" extra, or -1 when it is absent; it is sent both when fetching the groups
     * and when binding.
     */
    private int groupId;
    /**
     * Comma-separated ids from the "keyallid" extra; setBangding appends the new selection to it
     * in place.
     */
    private String groupAllId;
    /**
     * Ids of the ticked rows as decimal strings, kept in the order they were ticked;
     * checkedStateChange never adds an id twice.
     */
    private List<String> groupIdData = new ArrayList<>();
    /**
     * Set by any tick change and never cleared, so isChange asks for confirmation before leaving.
     */
    private boolean ischange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancel goes through isChange rather than finishing directly, so unsaved ticks trigger
        // the prompt.
        getTopBar().getLeftBtnView().setText(getResources().getString(R.string.cancel));
        getTopBar().getLeftBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChange();

            }
        });
        setTitle("添加新绑定组");
        // Must run before init, because init looks up views in this layout.
        setContentView(R.layout.ac_setprice);
        bindIntent();
        init();
        getUnitAllGroupData();
    }

    @Override
    public void bindIntent() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("key", -1);
        groupAllId = intent.getStringExtra("keyallid");
    }

    /**
     * Builds the launch intent; the extra keys must match the ones bindIntent reads.
     */
    public static Intent getIntent(Context ctx, int groupId, String keyAllId) {
        Intent intent = new Intent();
        intent.setClass(ctx, SetPriceActivity.class);
        intent.putExtra("key", groupId);
        intent.putExtra("keyallid", keyAllId);
        return intent;
    }

    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recy_listview);
        iv_AllCheack = (ImageView) findViewById(R.id.iv_allcheack);
        tv_AllCheack = (TextView) findViewById(R.id.tv_all_cheack);
        // Tag 0 means not all rows are ticked and 1 means all are. Both views carry the same tag,
        // so whichever one is tapped passes the current state to selectAllCheack, which flips it.
        iv_AllCheack.setTag(0);
        tv_AllCheack.setTag(0);
        tv_AllCheack.setOnClickListener(this);
        iv_AllCheack.setOnClickListener(this);
        // Starts with null data; getUnitAllGroupData fills it once the request succeeds.
        madapter = new UpdatePriceAdapter(R.layout.item_addprice, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(madapter);
        mRecyclerView.addItemDecoration(new ItemDecoration());
        // The decoration holds the same mHeaderList instance that preOperation refills in place,
        // so new headers apply without adding the decoration again.
        mRecyclerView.addItemDecoration(new FloatingBarItemDecoration(this, mHeaderList));
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_ture).setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MobclickAgent.onEvent(SetPriceActivity.this, "3_6_2_1_7");
                // Every text change starts a search over the rows the adapter currently holds.
                search(et_search.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.ll_auto).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtil.closeEdit(SetPriceActivity.this, et_search);
                // Returning false lets the touch carry on to other handlers after the keyboard is
                // closed.
                return false;
            }
        });


    }

    SearchUtils searchUtils = new SearchUtils();

    private void search(final String keyword) {
        ((AmmeterAsyncTask<List<EnergyGroupBean>>) new AmmeterAsyncTask<List<EnergyGroupBean>>() {


            @Override
            protected List<EnergyGroupBean> onDoAsync() throws Exception {
                // Filters the adapter's current rows with SearchUtils; when the result is null,
                // onUIAfter leaves the list unchanged.
                return searchUtils.searchEnergyGroupBean(keyword, madapter.getData());
            }

            @Override
            protected void onUIBefore() throws Exception {

            }

            @Override
            protected void onUIAfter(List<EnergyGroupBean> result) throws Exception {
                if (result != null) {
                    madapter.clearData();
                    madapter.addAllData(result);
                    madapter.notifyDataSetChanged();
                }

            }
        }).fire();
    }


    private void getUnitAllGroupData() {
        XutilsHelper helper = new XutilsHelper(this);
        helper.getEquipments_unit_changes_Group(groupId, new ResponseCommonCallback<List<EnergyGroupBean>>(this, new TypeToken<BaseEntity<List<EnergyGroupBean>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<EnergyGroupBean>> response) throws Exception {
                try {
                    // A failed sort is only printed, so the unsorted list is still shown.
                    ToSortUtil.tSort(response.getData(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                madapter.clearData();
                madapter.addAllData(response.getData());
                // Headers are computed from the same sorted list the adapter shows, so each header
                // position matches a row.
                preOperation(response.getData());
                madapter.notifyDataSetChanged();
            }


            @Override
            public void onFailure(Throwable t, boolean isOnCallback) throws Exception {

            }
        });
    }

    /**
     * Called from an adapter row tap with the row position and its new state. It updates the bean,
     * then adds or removes that row's id in groupIdData. For example, ticking group 7 adds "7",
     * and unticking it removes the first "7". The list is then refreshed and the select-all icon
     * rechecked.
     */
    public void checkedStateChange(int pos, boolean b) {
        madapter.getData().get(pos).setChecked(b);
        ischange = true;
        if (!b) {
            for (int i = 0; i < groupIdData.size(); i++) {
                if (("" + madapter.getData().get(pos).getGroup_id()).equals(groupIdData.get(i))) {
                    groupIdData.remove(i);
                    break;
                }
            }

        } else {
            if (!groupIdData.contains("" + madapter.getData().get(pos).getGroup_id())) {
                groupIdData.add("" + madapter.getData().get(pos).getGroup_id());
            }

        }
        Log.e("----", "checkedStateChange: " + b + getGroupId());
        madapter.notifyDataSetChanged();
        initIsCheackAll();
    }

    /**
     * Sets tag 1 and the ticked icon only when every row is ticked. An empty list also counts as
     * all ticked, because the loop never runs.
     */
    public void initIsCheackAll() {
        Integer integer = 0;
        boolean isHas = true;

        for (int i = 0; i < madapter.getData().size(); i++) {
            if (!madapter.getData().get(i).isChecked())
                isHas = false;
        }
        if (isHas) {
            iv_AllCheack.setTag(1);
            tv_AllCheack.setTag(1);
            iv_AllCheack.setImageResource(R.drawable.selection_check);
        } else {
            iv_AllCheack.setTag(integer);
            tv_AllCheack.setTag(integer);
            iv_AllCheack.setImageResource(R.drawable.selection_no_check);
        }


    }

    private void selectAll(boolean isSelect) {
        // Clearing first keeps ids from being duplicated when selecting all, and leaves the list
        // empty when unselecting. Only rows the adapter currently holds are added.
        groupIdData.clear();
        for (int i = 0; i < madapter.getData().size(); i++) {
            madapter.getData().get(i).setChecked(isSelect);
            if (isSelect) {
                groupIdData.add("" + madapter.getData().get(i).getGroup_id());
            }
        }
    }

    private void selectAllCheack(int isSelect) {
        ischange = true;
        // Tag 0 means not everything is ticked, so this tap ticks every row and sets the tag to 1;
        // tag 1 does the reverse.
        if (isSelect == 0) {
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_allcheack:
            case R.id.tv_all_cheack:
                selectAllCheack((Integer) v.getTag());
                break;
            case R.id.tv_ture:
                // getGroupId returns null when nothing is ticked, so the binding request is never
                // sent empty.
                if (getGroupId() == null) {
                    AToast.showShortToast("没有选择组");
                } else {
                    setBangding();
                }
                break;
        }

    }

    private void setBangding() {
        // If groupAllId is "3,5" and the selection is "7,9", the result is "3,5,7,9"; if
        // groupAllId is empty or null, the result is "7,9".
        if (TextUtils.isEmpty(groupAllId)) {
            groupAllId = getGroupId();
        } else {
            groupAllId += "," + getGroupId();
        }
        // Only a successful response closes the screen.
        XutilsHelper.getInstance(SetPriceActivity.this).equipments_unit_bindings_group(groupAllId, groupId, -1, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                // The progress dialog opens as soon as the request starts.
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> response) throws Exception {
                finish();
            }

            @Override
            public void onFailure(Throwable t, boolean isOnCallback) throws Exception {

            }
        });


    }


    /**
     * Joins the ids with a trailing comma and then drops the last character. For example,
     * ["4","8"] gives "4,8," and then "4,8". An empty list returns null.
     */
    public String getGroupId() {
        String selectId = "";
        for (int i = 0; i < groupIdData.size(); i++) {
            selectId += groupIdData.get(i) + ",";
        }
        if (TextUtils.isEmpty(selectId)) {
            return null;
        }
        String substring = selectId.substring(0, selectId.length() - 1);
        return substring;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through isChange; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isChange();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the adapter position of the first row with each initial letter to that letter, kept in
     * insertion order for the floating-bar decoration.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    //这里简单点创建一个Header为第一个的list,format title header
    private void preOperation(List<EnergyGroupBean> data) {
        mHeaderList.clear();
        String title = null;
        List<String> titleHeaderList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // The header letter is the first character of the name's pinyin spelling, in upper
            // case.
            title = HanziToPinyin.converterToSpell(data.get(i).getGroup_name()).substring(0, 1).toUpperCase();
            titleHeaderList.add(title);
        }

        for (int i = 0; i < titleHeaderList.size(); i++) {
            // A letter is added only at its first occurrence. For example, initials A, A, B give
            // headers {0=A, 2=B}.
            if (!mHeaderList.containsValue(titleHeaderList.get(i))) {
                addHeaderToList(i, titleHeaderList.get(i));
            }
        }
    }

    private void addHeaderToList(int index, String headerName) {
        mHeaderList.put(index, headerName);
    }

    /**
     * With unsaved changes, a dialog appears whose positive button finishes the activity and whose
     * negative button does nothing. Otherwise the activity finishes at once.
     */
    public void isChange() {
        if (ischange) {
            new TAlertDialog(this).builde().setTitle(null)
                    .setMsg("你还未保存设置确定要返回吗?")

                    .setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setNegativeBotton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        } else {
            finish();
        }
    }
}
