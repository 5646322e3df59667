/*
 * Shows the user's equipment groups in a list sorted and split into sections by the first pinyin
 * letter of each group name, and lets the user rename or delete a group.
 * queryEnergyeQuipmentsGroup fetches the groups and sorts them. It then rebuilds mHeaderList,
 * which holds the first list position of each letter, rebuilds the index bar letters, and reloads
 * mCommonAdapter. The floating-bar decoration and the index bar's touch listener both read
 * mHeaderList, so it must match the adapter's positions. Rename and delete each send a request and
 * then run the query again. The query also runs on every resume and on retry.
 */
package com.yk.ammeter.ui.equipment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.HanziToPinyin;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.util.ToSortUtil;
import com.yk.ammeter.widgets.CommonLongOnClickPopupWindow;
import com.yk.ammeter.widgets.IndexBar;
import com.yk.ammeter.widgets.SwipeMenuLayout;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.FloatingBarItemDecoration;
import com.yr.recycleviewcommon.recycview.ItemDecoration;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EquipmentGroupEditActivity extends TopBarActivity {

    private RecyclerView mRecyclerView;
    private View mLetterHintView;
    private IndexBar mIndexBar;
    private PopupWindow mOperationInfoDialog;
    /**
     * Set when a letter hint is requested and cleared when the touch ends. The posted show
     * runnable checks it, so a hint whose touch has already ended is not shown late.
     */
    private boolean mLetterHintWanted;
    /**
     * Maps the adapter position of the first group under each letter to that letter, in insertion
     * order. It is shared by reference with FloatingBarItemDecoration and read by the index bar
     * listener, so it is cleared and refilled in place rather than replaced.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_groupedit);
        setTitle(getString(R.string.editgroup));
        setLeftImgBack();
        // Views and the adapter are wired here, but no request is sent yet. The first fetch comes
        // from onResume, which follows onCreate.
        into();
        MobclickAgent.onEvent(this, "1_2");
        // The loading view stays up until onComplete1 of the group query switches to the content
        // view.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onReTry() {
        super.onReTry();
        queryEnergyeQuipmentsGroup();
    }


    private void into() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recy_listview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mCommonAdapter is a field initializer, so it already exists when into runs from
        // onCreate.
        mRecyclerView.setAdapter(mCommonAdapter);
        mRecyclerView.addItemDecoration(new FloatingBarItemDecoration(this, mHeaderList));
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mIndexBar = (IndexBar) findViewById(R.id.indexbar);
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                showLetterHintDialog(s);
                // Keys iterate in insertion order, which is ascending position, so the first match
                // is the start of that letter's section. For example, with headers {0:A, 3:B},
                // touching B scrolls so that position 3 sits at the top. A letter with no entry
                // leaves the list where it is.
                for (int pos : mHeaderList.keySet()) {
                    if (mHeaderList.get(pos).equals(s)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingStart(String s) {

            }

            @Override
            public void onTouchingEnd(String s) {
                hideLetterHintDialog();
            }
        });
    }

    private void showLetterHintDialog(String text) {
        // The popup and its inflated view are created once and reused for every letter that is
        // touched.
        if (mOperationInfoDialog == null) {
            mLetterHintView = getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            mOperationInfoDialog = new PopupWindow(mLetterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mOperationInfoDialog.setOutsideTouchable(true);
        }
        TextView operationInfoTextView = (TextView) mLetterHintView.findViewById(R.id.dialog_letter_hint_textview);
        operationInfoTextView.setText(text);
        mLetterHintWanted = true;
        // Showing is posted to the decor view rather than done inline, and the flag is checked
        // again when the runnable runs. A touch that ended in between therefore suppresses the
        // show.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (mLetterHintWanted) {
                    mOperationInfoDialog.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                }
            }
        });

    }

    private void hideLetterHintDialog() {
        mLetterHintWanted = false;
        mOperationInfoDialog.dismiss();
    }

    private void queryEnergyeQuipmentsGroup() {
        XutilsHelper.getInstance(this).getGroupName(

                "", new ResponseCommonCallback<List<EnergyGroupBean>>(this, new TypeToken<BaseEntity<List<EnergyGroupBean>>>() {
                }) {
                    @Override
                    public void onSuccess(BaseEntity<List<EnergyGroupBean>> data) throws Exception {

                        //设备组的排序
                        try {
                            // A sorting failure is only logged, and the list is then used in the
                            // order it was received.
                            ToSortUtil.tSort(data.getData(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Headers and index letters are derived from the same sorted list the
                        // adapter receives, so the positions in mHeaderList line up with the
                        // adapter rows.
                        preOperation(data.getData());
                        preIndexBar(data.getData());
                        // Clearing before adding replaces the whole row set instead of appending
                        // to the old one.
                        mCommonAdapter.clearData();
                        mCommonAdapter.addAllData(data.getData());
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean isSystemError) throws Exception {

                    }

                    @Override
                    public void onComplete1() throws Exception {
                        super.onComplete1();
                        statusLayoutManager.showContent();

                    }
                });
    }


    /**
     * Deletes the group with the given id. On success it removes row possion locally and then
     * queries again, which also rebuilds the headers and index letters. The progress dialog is
     * shown when the request starts.
     */
    public void delete(final int id, final int possion) {

        new XutilsHelper(this).deleteGroup(id, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> data) throws Exception {
                // The local removal is followed by a full reload, so the section positions are
                // recomputed from the server's list.
                mCommonAdapter.removeItem(possion);
                queryEnergyeQuipmentsGroup();
            }

            @Override
            public void onFailure(Throwable throwable, boolean isSystemError) throws Exception {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so it performs the first load of the screen.
        queryEnergyeQuipmentsGroup();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(EquipmentGroupEditActivity.this, "1_2_3");
    }


    /**
     * Each row has an editable group name, an edit/save toggle, a swipe delete button and a
     * long-press delete menu. The listeners capture the bean and the position from bind time.
     */
    CommonAdapter<EnergyGroupBean> mCommonAdapter = new CommonAdapter<EnergyGroupBean>(R.layout.itme_edit_groups, null) {
        @Override
        public void onMyBindViewHolder(final CommonViewHolder holder, final EnergyGroupBean dataBean, final int position) {
            final EditText editText = holder.getView(R.id.et_groupname);
            editText.setText(dataBean.getGroup_name());
            final TextView textUpadte = holder.getView(R.id.txt_update);
            // This captures the name as bound. It is used to restore the field when the input is
            // empty and to detect that nothing changed.
            final String name = editText.getText().toString().trim();
            textUpadte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is chosen from the button's current label. Entering edit mode hides
                    // ll_content, enables the field and swaps the label to save. Saving reverses
                    // all three before the input is checked.
                    if (textUpadte.getText().toString().equals("编辑")) {
                        holder.getView(R.id.ll_content).setVisibility(View.GONE);
                        textUpadte.setText("保存");
                        editText.setEnabled(true);
                        editText.setBackgroundResource(R.drawable.edit_yj);
                    } else {
                        holder.getView(R.id.ll_content).setVisibility(View.VISIBLE);
                        editText.setBackgroundResource(R.color.white);
                        textUpadte.setText("编辑");
                        editText.setEnabled(false);
                        String strname = editText.getText().toString().trim();
                        // An empty name shows a prompt and restores the bound name. An unchanged
                        // name shows a notice. Only a non-empty, different name is sent. For
                        // example, if the row was bound as "Kitchen" and edited to " Kitchen ", it
                        // trims to the same value and no request is made.
                        if (strname.isEmpty()) {
                            AToast.showShortToast("请输入组名");
                            editText.setText(name);
                        } else {
                            if (name.equals(strname)) {
                                AToast.showShortToast("组名没有发生变化");
                            } else {
                                update(dataBean.getGroup_id(), strname);
                            }
                        }
                    }
                }
            });

            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwipeMenuLayout) holder.getView(R.id.sw_layout)).quickClose();

                    // The delete button first closes the swipe menu and then asks for
                    // confirmation. delete runs only from the positive button.
                    new TAlertDialog(holder.getContentView().getContext()).builde().setTitle(null).setMsg("确定要删除:" + dataBean.getGroup_name()).setNegativeBotton(null, null).setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(dataBean.getGroup_id(), position);
                        }
                    }).show();
                }
            });

            holder.getView(R.id.ll_content).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new CommonLongOnClickPopupWindow.Builder(EquipmentGroupEditActivity.this).setData(new String[]{"删除"}).setOnItemClicklistener(new CommonLongOnClickPopupWindow.ItemClicklistener<Integer>() {
                        @Override
                        public void onItemOnClick(View view, String text, int index, Integer obj, int singlePosition) {
                            // delete receives the values the popup hands back. show below was
                            // given the group id and the row position.
                            delete(obj, singlePosition);
                        }
                    }).show(view, dataBean.getGroup_id(), position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });


        }
    };

    /**
     * Records, for each distinct first letter, the position of its first group. For example,
     * sorted names whose letters come out as A, B, B, C give {0:A, 1:B, 3:C}. An empty list leaves
     * the map empty.
     */
    private void preOperation(List<EnergyGroupBean> list) {

        mHeaderList.clear();
        List<String> tmp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = HanziToPinyin.converterToSpell(list.get(i).getGroup_name()).substring(0, 1).toUpperCase();
            tmp.add(s);

        }

        for (int i = 0; i < tmp.size(); i++) {
            if (!mHeaderList.containsValue(tmp.get(i))) {
                mHeaderList.put(i, tmp.get(i));
            }
        }
    }

    /**
     * Collects the distinct first letters in first-seen order, so A, B, B, C becomes A, B, C.
     * setNavigators is given indexArray, which is filled only after that call.
     */
    private void preIndexBar(List<EnergyGroupBean> list) {
        List<String> indexArray = new ArrayList<>();
        mIndexBar.setNavigators(indexArray);
        List<String> indexArray1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = HanziToPinyin.converterToSpell(list.get(i).getGroup_name()).substring(0, 1).toUpperCase();
            indexArray1.add(s);
        }
        for (int i = 0; i < indexArray1.size(); i++) {
            if (!indexArray.contains(indexArray1.get(i))) {
                indexArray.add(indexArray1.get(i));
            }
        }
    }


    /**
     * Sends a rename and parses the raw JSON response into HttpMessge. A code other than okCode
     * shows the server's message. Either way the list is reloaded, so the row shows the server's
     * current name. A network error only reports connectivity and does not reload.
     */
    public void update(int groupId, String name) {
        XutilsHelper.getInstance(this).updateGroupName(groupId, name, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                HttpMessge bean = new Gson().fromJson(result, HttpMessge.class);
                if (bean.getCode() == XutilsHelper.okCode) {
                } else {
                    AToast.showShortToast(bean.getMsg());
                }
                queryEnergyeQuipmentsGroup();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                JudgeInternet.isInternetMsg();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
