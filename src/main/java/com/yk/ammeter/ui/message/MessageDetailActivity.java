/*
 * Shows a paged list of messages of one type, taken from the MessageMo passed in the launch
 * intent, with pull-down to reload and pull-up for the next page. newInstance packs the message,
 * and bindIntent reads it back into mMessageMo. onCreate uses the message's title for the bar, and
 * its type both for the server query and for what a row tap opens. asyncMessageList is the single
 * loader: the first load, pull-down, pull-up and retry all go through it. Its callback keeps
 * curPageNo and retryPageNo in step with what has loaded or failed.
 */
package com.yk.ammeter.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.MessageMo;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.energy.EquipmentDetailActivity;
import com.yk.ammeter.ui.energy.bill.EnergyBillDetailActivity;
import com.yk.ammeter.util.DateFormat;

import java.util.HashMap;
import java.util.List;

import org.akita.ui.adapter.AkBaseAdapter;

public class MessageDetailActivity extends TopBarActivity implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView plv_message_detail;
    private MessageDetailAdapter messageDetailAdapter;
    /**
     * The message chosen before this screen opened; only its title and type are read, and type
     * selects both the query and the row-tap target.
     */
    MessageMo mMessageMo;
    /**
     * Fixed number of rows sent with every request alongside the page number.
     */
    private int pageSize = 10;

    /**
     * Builds the launch intent; the message goes in as a Serializable extra under DATA_KEY_1, the
     * same key bindIntent reads.
     */
    public static Intent newInstance(Context context, MessageMo itemMessage) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_1, itemMessage);
        intent.setClass(context, MessageDetailActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        // onCreate reads mMessageMo right after super.onCreate, so this read must have happened by
        // then; a missing extra leaves it null.
        mMessageMo = (MessageMo) getIntent().getSerializableExtra(DATA_KEY_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_message_detail);
        // The loading layout stays until the first request completes and onComplete1 switches to
        // the list.
        statusLayoutManager.showLoading();
        setTitle(mMessageMo.title);
        setLeftImgBack();
        initViews();
        asyncMessageList(1);
        // One analytics event is logged per open, chosen by type: types 2 and 0 each have their
        // own key, and every other type shares the third.
        if (mMessageMo.type == 2) {
            MobclickAgent.onEventValue(this, "message_bill", new HashMap<String, String>(), 1);
        } else {
            if (mMessageMo.type == 0) {
                MobclickAgent.onEventValue(this, "message_spend", new HashMap<String, String>(), 1);
            } else {
                MobclickAgent.onEventValue(this, "message_wipmdynamic", new HashMap<String, String>(), 1);
            }
        }

    }

    private void initViews() {
        plv_message_detail = (PullToRefreshListView) findViewById(R.id.plv_message_detail);
        messageDetailAdapter = new MessageDetailAdapter(this);
        plv_message_detail.setAdapter(messageDetailAdapter);
        // BOTH enables pull-down and pull-up, which this activity receives as onPullDownToRefresh
        // and onPullUpToRefresh.
        plv_message_detail.setMode(PullToRefreshBase.Mode.BOTH);
        plv_message_detail.setOnRefreshListener(this);
        // The click target is fixed here from the type of the opening message, so every row on one
        // screen behaves the same way.
        if (mMessageMo.type == 2) {
            plv_message_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position counts one row ahead of the adapter index, so one is
                    // taken off. Reading the field, not a captured adapter, keeps clicks working
                    // after a page 1 reload swaps in a new adapter.
                    MessageMo item = messageDetailAdapter.getItem(position - 1);
                    startActivity(EnergyBillDetailActivity.getIntent(MessageDetailActivity.this, item.billNo, item.sn));
                    MobclickAgent.onEvent(MessageDetailActivity.this, "2_3_1");
                }
            });
        } else {
            plv_message_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MessageMo item = messageDetailAdapter.getItem(position - 1);
                    MobclickAgent.onEvent(MessageDetailActivity.this, "2_3_1");
                    // Rows without a wipm_sn still log the click but open nothing.
                    if (TextUtils.isEmpty(item.wipm_sn))
                        return;
                    startActivity(EquipmentDetailActivity.newInstence(MessageDetailActivity.this, item.wipm_sn, ""));
                }
            });
        }
    }

    /**
     * Fetches one page for the opening message's type and appends it; pageNo 1 starts the list
     * over.
     */
    private void asyncMessageList(final int pageNo) {
        XutilsHelper.getInstance(this).apiMessageUserMessage(mMessageMo.type, pageNo, pageSize, new ResponseCommonCallback<List<MessageMo>>(this, new TypeToken<BaseEntity<List<MessageMo>>>() {
        }.getType()) {

            @Override
            public void onSuccess(BaseEntity<List<MessageMo>> entity) throws Exception {
                // A page 1 reload discards the old rows by installing a fresh adapter, even if the
                // response then turns out empty. It also resets curPageNo to 0, so a pull-up after
                // an empty first page asks for page 1 again.
                if (pageNo == 1) {
                    messageDetailAdapter = new MessageDetailAdapter(MessageDetailActivity.this);
                    plv_message_detail.setAdapter(messageDetailAdapter);
                    curPageNo = 0;
                }
                // curPageNo only advances on a non-empty page. Example: pages 1 and 2 return rows
                // and page 3 returns none; curPageNo stays 2, so the next pull-up asks for page 3
                // again.
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                    curPageNo = pageNo;
                    messageDetailAdapter.addItemList(entity.getData());
                } else if (pageNo == 1) {
                    AToast.showShortToast("没有数据");
                } else {
                    AToast.showShortToast("后面没有了哦");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // Stores the failed page, so onReTry asks for that same page instead of restarting
                // from page 1.
                retryPageNo = pageNo;
                if (isNetworkError) {
                    statusLayoutManager.showNetWorkError();
                } else {
                    statusLayoutManager.showError();
                }
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                // Ends the pull indicator started by either pull direction and replaces the
                // loading layout with the list.
                plv_message_detail.onRefreshComplete();
                statusLayoutManager.showContent();
            }
        });
    }

    /**
     * Last page that returned rows. Pull-up asks for the one after.
     */
    private int curPageNo = 1;

    /**
     * Page of the last failed request. onReTry reloads it.
     */
    private int retryPageNo = 1;

    @Override
    public void onReTry() {
        super.onReTry();
        asyncMessageList(retryPageNo);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads from page 1, which also clears the list on success.
        asyncMessageList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the page after the last one that returned rows.
        asyncMessageList(curPageNo + 1);
    }

    /**
     * Draws each message as a title, a body and two time labels; rows come only from addItemList
     * in the load callback.
     */
    private class MessageDetailAdapter extends AkBaseAdapter<MessageMo> {

        public MessageDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Viewholder viewholder = null;
            // A new row view gets its four text views looked up once and cached in a holder on its
            // tag; recycled views reuse that holder.
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = mInflater.inflate(R.layout.item_message_detail, null);
                viewholder.tv_data_time = (TextView) convertView.findViewById(R.id.tv_data_time);
                viewholder.tv_message_detail_date = (TextView) convertView.findViewById(R.id.tv_message_detail_date);
                viewholder.tv_message_detail_title = (TextView) convertView.findViewById(R.id.tv_message_detail_title);
                viewholder.tv_message_detail_content = (TextView) convertView.findViewById(R.id.tv_message_detail_content);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            MessageMo itemMessage = getItem(position);
            viewholder.tv_message_detail_title.setText(itemMessage.title);
            viewholder.tv_message_detail_content.setText(itemMessage.message);
            // createtime is multiplied by 1000 before formatting, turning seconds into
            // milliseconds: 1,000,000 becomes 1,000,000,000.
            viewholder.tv_data_time.setText(DateFormat.formatDateDay(itemMessage.createtime * 1000));
            viewholder.tv_message_detail_date.setText(DateFormat.formatTimeStringForDetailWeekTime(itemMessage.createtime * 1000));
            return convertView;
        }


        class Viewholder {
            TextView tv_data_time, tv_message_detail_date, tv_message_detail_title, tv_message_detail_content;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this, "2_3_2");
    }
}
