/*
 * Builds the account screen: a header with the stored user's name and phone, the app version, a
 * fixed menu list in a RecyclerView, a native ad container, and sign-out, share and profile
 * controls. onCreate fills listData, and initViews then loads it into the adapter, so the row
 * order set in setMineData is the order the click switch depends on. Row taps and header clicks
 * open other screens, a WiFi bottom sheet or a sign-out confirmation, and many of them log an
 * analytics event. onResume reloads the user from stored preferences and sends the user to login
 * when the record is missing.
 */
package com.yk.ammeter.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.MineItemBean;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.mine.AboutUsActivity;
import com.yk.ammeter.ui.mine.AdministratorsActivity;
import com.yk.ammeter.ui.mine.Customer_ServiceActivity;
import com.yk.ammeter.ui.mine.EditInfoActivity;
import com.yk.ammeter.ui.mine.EditPasswordActivity;
import com.yk.ammeter.ui.mine.EnergyPriceActivity;
import com.yk.ammeter.ui.mine.FeedBackActivity;
import com.yk.ammeter.ui.mine.OnekeyShareActivity;
import com.yk.ammeter.ui.mine.about_us.ProblemActivity;
import com.yk.ammeter.ui.mine.wallet.WalletActivity;
import com.yk.ammeter.ui.mine.wifi.WIFICourseActivity;
import com.yk.ammeter.ui.mine.wifi.WifiConnectActivity;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.util.CommonUtil;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.UpdateHelper;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yk.ammeter.widgets.TopBar;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.FloatBarItemDecoration1;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */
public class MineFragment extends Fragment implements View.OnClickListener{

    private RecyclerView mRecyclerView;
    private List<MineItemBean> listData;
    private TopBar mTopBar;
    private TextView tvUserName;
    private TextView tvUserPhone;
    /**
     * The last user record read in onResume; its data supplies the name and phone shown in the
     * header.
     */
    private BaseEntity<UserMo> userMo;

    /**
     * Created with the fragment, so the adapter outlives any single view; initViews clears it
     * before refilling.
     */
    CommonAdapter<MineItemBean> mAdapter = new CommonAdapter<MineItemBean>(R.layout.item_mine) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, MineItemBean mineItemBean, int postion) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
            // Each row shows the bean's drawable resource and its title.
            imageView.setImageResource(mineItemBean.getImage());
            holder.setText(R.id.tv_title,mineItemBean.getTitle());
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because initViews passes listData to the adapter.
        setMineData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_mine,null);
        initViews(view);

        ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.main_ad_container);
        // Asks UnionService to load a native ad into the container declared in the layout.
        UnionService.fetchNativeAD(this.getActivity(), adContainer);
        return view;
    }

    private void initViews(View view) {
        mTopBar = (TopBar) view.findViewById(R.id.tb_frag_mine);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_mine);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clearing first keeps the eight rows from being added twice when onCreateView runs again
        // for the same fragment.
        mAdapter.clearData();
        mAdapter.addAllData(listData);
        mRecyclerView.setAdapter(mAdapter);

        // Keys are adapter positions handed to the decoration; only position 1, the WiFi row, is
        // given a title, 设置.
        Map<Integer,String> fatherPositionKeys = new HashMap<Integer,String>();
        fatherPositionKeys.put(1,"设置");
        FloatBarItemDecoration1 decoration = new FloatBarItemDecoration1(getContext());
        decoration.setTextSize(14);//头部字体大小
        decoration.setMarginLeft(16);
        decoration.setTitleHeight(30);//头部高度
        decoration.setBackGroundColor(getResources().getColor(R.color.ammeter_bg));//头部背景颜色
        decoration.setFontColor(R.color.text_value);//头部字体颜色
        decoration.setKeys(fatherPositionKeys);
        mRecyclerView.addItemDecoration(decoration);

        mAdapter.setOnItemClicklistener(new OnItemClickListener<MineItemBean>() {
            @Override
            public void onItemClickListener(View view, MineItemBean mineItemBean, int position) {

                // Cases follow the order in setMineData: 0 wallet, 1 WiFi, 2 price, 3 share, 4
                // housekeeper, 5 service, 6 password, 7 about. Adding or reordering rows there
                // must be matched here, and any position above 7 does nothing.
                switch (position) {
                    case 0:
                        tixian();
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), "3_4");
                        mypopuwindow();
                        break;
                    case 2:
                        jumpToEnergyPrice();
                        break;
                    case 3:
                        thisToOneKeyShare();
                        break;
                    case 4:
                        jumpToAdaminstrator();
                        break;
                    case 5:
                        thisToCustomer_ServiceActivity();
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(), EditPasswordActivity.class));
                        break;
                    case 7:
                        jumpToAboutUs();
                        break;
                }
            }

            @Override
            public void onItemLongClickListener(View view, MineItemBean mineItemBean, int postion) {
            }
        });
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvUserPhone = (TextView) view.findViewById(R.id.tv_user_phone);
        TextView tvThisCode = (TextView) view.findViewById(R.id.tv_this_code);
        // Shows the version name with a v prefix, so a version name of 1.2 is displayed as v1.2.
        tvThisCode.setText("v" + UpdateHelper.getApptVersionName(getActivity()));
        view.findViewById(R.id.btn_login_out).setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        view.findViewById(R.id.ll_user).setOnClickListener(this);

    }

    private void setMineData() {
        listData = new ArrayList<>();
        listData.add(new MineItemBean("钱包",R.drawable.wallet));
        listData.add(new MineItemBean("连接WiFi",R.drawable.wifi));
        listData.add(new MineItemBean("单价",R.drawable.price));
        listData.add(new MineItemBean("一键分摊",R.drawable.pool));
        listData.add(new MineItemBean("我的管家",R.drawable.housekeeper));
        listData.add(new MineItemBean("我的客服",R.drawable.service));
        listData.add(new MineItemBean("修改密码",R.drawable.reset_password));
        listData.add(new MineItemBean("关于",R.drawable.about));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so changes made in the info screen appear when the user
        // returns.
        userMo = PrefAppStore.getUserInfo(getActivity());
        // A missing record and a record without data are handled the same way: show a toast, go to
        // login, and return before the header is filled and before the analytics resume call.
        if (userMo == null) {
            AToast.showLongToast("信息失效，请重新登录");
            CommonUtil.toLoginActivity(getContext());
            return;
        }
        if (userMo.getData() == null) {
            AToast.showLongToast("信息失效，请重新登录");
            CommonUtil.toLoginActivity(getContext());
            return;
        }
        if (tvUserName != null) {
            tvUserName.setText(userMo.getData().getUser_name());
        }
        if (tvUserPhone != null) {
            tvUserPhone.setText(userMo.getData().getUser_phone());
        }
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onEventValue(getActivity(), "mine_list", new HashMap<String, String>(), 1);
    }


    @Override
    public void onClick(View v) {
        // Handles the three clicks registered at the end of initViews: sign-out button, share icon
        // and user area.
        switch (v.getId()) {
            case R.id.btn_login_out:
                loginOut();
                break;
            case R.id.iv_share:
                MobclickAgent.onEvent(getActivity(), "3_1");
                shareText();
                break;
            case R.id.ll_user:
                jumpToUserInfo();
                break;
        }
    }

    private void thisToOneKeyShare() {
        startActivity(new Intent(getActivity(),
                OnekeyShareActivity.class));
    }

    private void thisToCustomer_ServiceActivity() {
        MobclickAgent.onEvent(getActivity(), "3_11_1");
        startActivity(new Intent(getActivity(),
                Customer_ServiceActivity.class));

    }

    /**
     * Shows a bottom sheet with a tutorial choice, a connect choice and a close option; each
     * handler dismisses the sheet, the first two after starting their screen and logging.
     */
    public void mypopuwindow() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popu_wifi, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        View tutorial = view.findViewById(R.id.tv_tutorial);
        tutorial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), WIFICourseActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "3_4_1");
                bottomSheetDialog.dismiss();
            }
        });
        View towifi = view.findViewById(R.id.tv_to_wifi);
        towifi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToConnectWifi();
                MobclickAgent.onEvent(getActivity(), "3_4_2");
                bottomSheetDialog.dismiss();
            }
        });
        View close = view.findViewById(R.id.tv_clear);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    private void jumpToAdaminstrator() {
        startActivity(new Intent(getActivity(),
                AdministratorsActivity.class));
        MobclickAgent.onEvent(getActivity(), "3_5");
    }

    /**
     * Handles row 0: logs the event, then opens WalletActivity.
     */
    private void tixian() {
        MobclickAgent.onEvent(getActivity(), "3_3");
        Intent intent = new Intent();
        intent.setClass(getActivity(), WalletActivity.class);
        startActivity(intent);
    }

    private void jumpToUserInfo() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EditInfoActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(getActivity(), "3_2");
    }

    /**
     * 关于我们
     */
    private void jumpToAboutUs() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AboutUsActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(getActivity(), "3_9");

    }

    /**
     * 连接WiFi
     */
    private void jumpToConnectWifi() {
        startActivity(new Intent(getActivity(),
                WifiConnectActivity.class));
    }

    private void jumpToEnergyPrice() {
        MobclickAgent.onEvent(getActivity(), "3_6");
        Intent intent = new Intent();
        intent.setClass(getActivity(), EnergyPriceActivity.class);
        startActivity(intent);
    }

    private void jumpToFeedBack() {
        MobclickAgent.onEvent(getActivity(), "3_8");
        Intent intent = new Intent();
        intent.setClass(getActivity(), FeedBackActivity.class);
        startActivity(intent);
    }

    private void jumpToProblem() {
        MobclickAgent.onEvent(getActivity(), "3_7");
        Intent intent = new Intent();
        intent.setClass(getActivity(), ProblemActivity.class);
        startActivity(intent);
    }

    /**
     * Asks for confirmation in a dialog marked non-cancelable. Cancel only logs. Confirm logs,
     * clears the stored login through CommonUtil.clearLoginInfo and then calls
     * XutilsHelper.clear(); this method starts no screen itself.
     */
    private void loginOut() {
        new TAlertDialog(getActivity()).builde().setTitle("").setCancelable(false)
                .setMsg("您确定要退出吗?").setNegativeBotton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "3_10_2");
            }
        }).setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "3_10_1");
                CommonUtil.clearLoginInfo(getActivity());
                XutilsHelper.clear();
            }
        }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 分享
     */
    public void shareText() {
        // Sends the promotional text through the system chooser titled 分享到, so any app that
        // accepts text/plain can receive it.
        MobclickAgent.onEvent(getActivity(), "mine_list_share");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "告别上门抄电表，收电费，随时随地轻松管控租房用电 \n云控电表-房东的好助手\nhttp://zhushou.360.cn/detail/index/soft_id/3205661");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void shareSingleImage() {
        String imagePath = Environment.getExternalStorageDirectory() + File.separator + "test.jpg";
        Uri imageUri = Uri.fromFile(new File(imagePath));
        Log.d("share", "uri:" + imageUri);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);//传输图片或者文件 采用流的方式
        shareIntent.setType("image/*");   //分享图片
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    public void shareMultipleImage() {
        // Collects three file Uris from the external storage root; ACTION_SEND_MULTIPLE reads them
        // as a parcelable list under EXTRA_STREAM.
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        String pathRoot = Environment.getExternalStorageDirectory() + File.separator;
        uriList.add(Uri.fromFile(new File(pathRoot + "australia_1.jpg")));
        uriList.add(Uri.fromFile(new File(pathRoot + "australia_2.jpg")));
        uriList.add(Uri.fromFile(new File(pathRoot + "australia_3.jpg")));

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
}
