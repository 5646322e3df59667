/*
 * Shows the management groups assigned to one role, with a letter header per group and a side
 * letter bar for jumping through the list. The role id, phone, name and alias arrive in the Intent
 * built by getIntent and are read in bindIntent. Each onResume reloads the role's groups and the
 * full group list. The top bar button serializes the full list to JSON and passes it, with the
 * role's current groups, to SetAdministratorsJurisdictionActivity. A long press or the swipe
 * delete button asks for confirmation and calls deleteAdminGroup. On success the row is removed
 * locally and the letter headers are recomputed.
 */
package com.yk.ammeter.ui.mine.adminstrators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.HanziToPinyin;
import com.yk.ammeter.util.ToSortUtil;
import com.yk.ammeter.widgets.SlideBar;
import com.yk.ammeter.widgets.SwipeMenuLayout;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yk.ammeter.widgets.TopBar;

import java.util.ArrayList;
import java.util.List;

public class ItemAdministratorsActivity extends TopBarActivity implements SlideBar.OnTouchingLetterChangedListener {
    private ListView swipe_listview;
    private AdministratorsAdapter madapter;
    private TextView tv_pinyin;
    private SlideBar slidebar;
    private TextView tv_user_phone,tv_user_name;
    /**
     * The same list instance is handed to the adapter, so it is only ever mutated in place and
     * then followed by notifyDataSetChanged.
     */
    private List<User_role_auth_listBean> data;
    /**
     * Holds every group except level 0, filled on each resume and read only when the top bar
     * button is tapped.
     */
    private List<EnergyGroupBean> dataBeenGroup;
    /**
     * Kept index-aligned with data: entry i is the upper-case first letter of row i's group name.
     */
    private ArrayList<String>pingyinData=new ArrayList<>();
    public int role_id;
    /**
     * These are the Intent extra keys shared by getIntent and bindIntent. Changing one must keep
     * both methods in step.
     */
    public static String DATA_PHONE="role_phone";
    private static String DATA_NAME="data_name";
    private static final String DATA_ALIAS="role_alias";
    public static String DATA_KEY="role_id";
    private String role_phone;
    private String role_name;
    private String role_alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_item_administrators);
        setLeftImgBack();
        // Must run before setTitle, because the title is built from role_alias. A missing alias
        // extra makes the concatenation show the text "null".
        bindIntent();
        setTitle(""+role_alias);
        getTopBar().getRightBtnView().setText("设置管理组");
        getTopBar().setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
            @Override
            public void onClick(View v) {
                 // Serialized when the button is tapped, so if the resume request has not returned
                 // yet an empty list ("[]") is passed.
                 String dataGroup=new Gson().toJson(dataBeenGroup);
                startActivity(SetAdministratorsJurisdictionActivity.getIntent(ItemAdministratorsActivity.this,role_id,dataGroup,data));
                MobclickAgent.onEvent(ItemAdministratorsActivity.this, "3_5_3_1");
            }
        });
        // Binds the views and creates the lists, so it must come before the two setText calls
        // below and before any request callback touches data.
        init();
        tv_user_phone.setText(role_phone);
        tv_user_name.setText(role_name);
    }

    private void init() {
        slidebar=(SlideBar)findViewById(R.id.slidebar);
        //设置触摸监听
        slidebar.setOnTouchingLetterChangedListener(this);
        //设置中间对话框的布局
        tv_pinyin=(TextView)findViewById(R.id.tv_pinyin);
        slidebar.setTextView(tv_pinyin);
        // Created before the adapter, so the adapter and the activity share this one instance.
        data=new ArrayList<>();
        dataBeenGroup=new ArrayList<>();
        swipe_listview=(ListView)findViewById(R.id.swipe_listview);
        tv_user_phone=(TextView)findViewById(R.id.tv_user_phone);
        tv_user_name=(TextView)findViewById(R.id.tv_user_name);
        madapter=new AdministratorsAdapter(this, data);
        swipe_listview.setAdapter(madapter);
        swipe_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new TAlertDialog(ItemAdministratorsActivity.this).builde()
                        .setTitle(null)
                        .setMsg("您确定要取消管理组:" + data.get(position).getGroup_name())
                        .setPositiveButton(null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    //根据position取当前要删除的数据
                                    deleteGroup(data.get(position).getGroup_id(),position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeBotton(null, null)
                        .show();
                // Returning false leaves the long press unconsumed. No item click listener is set,
                // so nothing else reacts.
                return false;
            }
        });

    }

    @Override
    public void bindIntent() {
        // Defaults to 0 when the extra is absent.
        role_id=getIntent().getIntExtra(DATA_KEY,0);
        role_phone=getIntent().getStringExtra(DATA_PHONE);
        role_name=getIntent().getStringExtra(DATA_NAME);
        role_alias=getIntent().getStringExtra(DATA_ALIAS);
    }
    public static Intent getIntent(Context context, int role_id, String phone, String name, String role_alias) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY, role_id);
        intent.putExtra(DATA_PHONE, phone);
        intent.putExtra(DATA_NAME, name);
        intent.putExtra(DATA_ALIAS, role_alias);
        intent.setClass(context, ItemAdministratorsActivity.class);
        return intent;
    }

    /**
     * 获取全部分组数据
     */
    private void getUnitAllGroupData() {
        XutilsHelper xutilsHelper=new XutilsHelper(this);
        xutilsHelper.getGroupName("", new ResponseCommonCallback<List<EnergyGroupBean>>(this,new TypeToken<BaseEntity<List<EnergyGroupBean>>>(){}) {
            @Override
            public void onSuccess(BaseEntity<List<EnergyGroupBean>> bean) throws Exception {
                // Clearing first keeps repeated resumes from piling up duplicate groups.
                dataBeenGroup.clear();
                try {
                    // A sort failure is only printed, so the data is still added, unsorted.
                    ToSortUtil.tSort(bean.getData(),false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataBeenGroup.addAll(bean.getData());
                // Removes level-0 groups in place. Decrementing i re-checks the element that
                // shifted into the freed slot. For example, levels [0,0,1] lose both zeros and
                // keep the level-1 group.
                for(int i=0;i<dataBeenGroup.size();i++){
                    if(dataBeenGroup.get(i).getGroup_level()==0){
                        dataBeenGroup.remove(i);
                        i--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, boolean t) throws Exception {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getroleData();
        // The two requests are started together and their callbacks do not depend on each other's
        // order.
        getUnitAllGroupData();
    }

    /**
     * 删除管理组
     * @param group_id 要删除的管理组ID
     * @param possion 该组在列表中的位置
     */
    private void deleteGroup(int group_id, final int possion) {
        XutilsHelper.getInstance(ItemAdministratorsActivity.this).deleteAdminGroup(role_id, group_id, new ResponseCommonCallback<Object>(ItemAdministratorsActivity.this, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }
            @Override
            public void onSuccess(BaseEntity<Object> bean) throws Exception {
                // The row is dropped by position rather than refetched. initPingyinData then
                // realigns the letter list and header flags before the redraw.
                data.remove(possion);
                initPingyinData();
                madapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, boolean t) throws Exception {
            }
        });
    }

    private void getroleData() {
        XutilsHelper.getInstance(this).users_role_auth_list(role_id, new ResponseCommonCallback<List<User_role_auth_listBean>>(this,new TypeToken<BaseEntity<List<User_role_auth_listBean>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<User_role_auth_listBean>> bean) throws Exception {
                // The list is cleared even when the payload is null, so a null reply shows an
                // empty list and leaves the side bar's visibility unchanged.
                data.clear();
                if(bean.getData()!=null){
                    try {
                        ToSortUtil.tSortUser_role_auth_listBean(bean.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    data.addAll(bean.getData());
                    initPingyinData();
                }
                madapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, boolean t) throws Exception {
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        tv_pinyin.setText(s);
        //选中该字母对应的第一项
        for(int i=0;i<pingyinData.size();i++){
            if(pingyinData.get(i).equals(s)){
                swipe_listview.setSelection(i);
                break;
            }
        }
    }

    private void initPingyinData() {
        if(data==null){
            return;
        }
        // The side bar shows only for 10 or more rows. For example, 9 rows hide it and 10 show it.
        if(data.size()<10){
            //少于10项时隐藏侧边栏
            slidebar.setVisibility(View.GONE);
        }else {
            slidebar.setVisibility(View.VISIBLE);
        }
        pingyinData.clear();
        for(int i=0;i<data.size();i++){
            //取组名拼音的首字母作为分组字母
            String headPingyin=HanziToPinyin.getEveryFirstSpell(data.get(i).getGroup_name().trim()).toUpperCase().substring(0,1);
            pingyinData.add(headPingyin);
        }
        // Called for its side effect of setting each row's header flag; the returned
        // distinct-letter list is not kept here.
        array_unique(pingyinData);
    }
    /**
     * Builds the distinct letters in order of first appearance and flags the first row of each
     * letter as a header. Letters [A,A,B] give flags true, false, true and return [A,B]. Entry i
     * of list must belong to data row i.
     */
    public  ArrayList<String> array_unique(List<String> list) {
        ArrayList<String> result = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            if (!result.contains(list.get(i))) {
                result.add(list.get(i));
                data.get(i).setHeadPingyin(true);
            }else {
                data.get(i).setHeadPingyin(false);
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this, "3_5_3_2");
    }

    /**
     * Renders the role's groups from the list passed in, which is the activity's data instance.
     */
    private class AdministratorsAdapter extends BaseAdapter {
        ViewHolder viewHolder = null;
        Context             context;
        List<User_role_auth_listBean> list;

        public AdministratorsAdapter(Context context, List<User_role_auth_listBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }


        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int postion, View convertView, ViewGroup parent) {
            // Inflated rows keep their child views in a ViewHolder tag, so recycled rows skip the
            // findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_itemadministrator, null);
                viewHolder.tv_itme_pingheade = (TextView) convertView.findViewById(R.id.tv_itme_pingheade);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_group_name);
                viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_group_type);
                viewHolder.iv_cheack= (ImageView) convertView.findViewById(R.id.iv_cheack);
                viewHolder.rl_bg= (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                viewHolder.tv_delete=(TextView)convertView.findViewById(R.id.tv_delete);
                viewHolder.swip_delete=(SwipeMenuLayout) convertView.findViewById(R.id.swip_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A final copy is needed because the viewHolder field is overwritten as other rows are
            // bound, while the click listener must keep this row's holder.
            final ViewHolder holder = viewHolder;
            viewHolder.tv_name.setText(list.get(postion).getGroup_name());
            // The listener is set again on every bind, so a recycled view always deletes the
            // position it is currently showing.
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the swipe menu before the confirmation dialog opens.
                    holder.swip_delete.quickClose();
                    new TAlertDialog(ItemAdministratorsActivity.this).builde()
                            .setTitle(null)
                            .setMsg("您确定要取消管理组:" + data.get(postion).getGroup_name())
                            .setPositiveButton(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        //根据position取当前要删除的数据
                                        deleteGroup(data.get(postion).getGroup_id(),postion);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeBotton(null, null)
                            .show();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            RelativeLayout rl_bg;
            TextView       tv_itme_pingheade, tv_name, tv_type, tv_delete;
            ImageView      iv_cheack;
            SwipeMenuLayout swip_delete;
        }

    }
}
