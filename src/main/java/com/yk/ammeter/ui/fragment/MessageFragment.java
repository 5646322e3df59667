/*
 * Shows the user's message list in a pull-to-refresh list and opens a message's detail screen when
 * a row is tapped. The layout is inflated once in onCreate and returned by onCreateView, so the
 * same view tree and adapter last for the fragment's lifetime. Each resume and each pull-down
 * calls asyncMessageList. Its callback replaces the adapter's rows with the server's list and then
 * ends the refresh state. MessageAdapter picks a row icon from the message type, and the click
 * handler logs an analytics event chosen by the same type field.
 */
package com.yk.ammeter.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.yk.ammeter.ui.message.MessageDetailActivity;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.widgets.TopBar;

import java.util.HashMap;
import java.util.List;

import org.akita.ui.adapter.AkBaseAdapter;

public class MessageFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

	private TopBar mTopBar;
	private View view;
	private PullToRefreshListView plv_message;
	private MessageAdapter messageAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the tree built in onCreate instead of inflating here, so a recreated view keeps
		// its adapter rows and listeners.
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent so it can be handed back later from onCreateView; initViews
		// needs this tree before any list setup.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message, null);
		initViews(view);
	}

	private void initViews(View view) {
		mTopBar = (TopBar) view.findViewById(R.id.tb_frag_msg);
		plv_message = (PullToRefreshListView) view.findViewById(R.id.plv_message);
		messageAdapter = new MessageAdapter(getActivity());
		plv_message.setAdapter(messageAdapter);
		// Only the pull-from-start gesture is enabled, so onPullDownToRefresh is the refresh path
		// the list triggers.
		plv_message.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		plv_message.setOnRefreshListener(this);
		plv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list's pull-to-refresh header occupies position 0
				MessageMo messageMo = messageAdapter.getItem(position - 1);
				startActivity(MessageDetailActivity.newInstance(getActivity(), messageMo));
				// The event id follows the type: 2 logs "2_1", 0 logs "2_2", and any other value
				// logs "2_3"; the detail screen is started before logging in every case.
				if(messageMo.type==2)
				{
					MobclickAgent.onEvent(getActivity(), "2_1");					
				
				}else if(messageMo.type==0){
					MobclickAgent.onEvent(getActivity(), "2_2");
					
				}else{
					MobclickAgent.onEvent(getActivity(), "2_3");
				}
			}
		});
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
		
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		asyncMessageList(-1, null, null);
	}

	/**
	 * True until the first request starts, so the blocking progress dialog appears only for the
	 * first load of this fragment instance; later loads rely on the pull header.
	 */
	private boolean isFrast = true;

	private void asyncMessageList(int type, Integer time_start, Integer time_end) {
		// Both onResume and pull-down pass type -1 with no time bounds, so both paths request the
		// same list.
		XutilsHelper.getInstance(getActivity()).apiMessageUserMessage(type, time_start, time_end,
				new ResponseCommonCallback<List<MessageMo>>(getContext(),new TypeToken<BaseEntity<List<MessageMo>>>(){}) {
					@Override
					public void onRequstStart() throws Exception {
						super.onRequstStart();
						if (isFrast) {
							showProgressDialog(true);
						}
						isFrast = false;
					}

					@Override
					public void onSuccess(BaseEntity<List<MessageMo>> messageMo) throws Exception {
						// Clearing before adding makes each response replace the list rather than
						// append to it, so repeated resumes do not duplicate rows.
						messageAdapter.clearItems();
						messageAdapter.addItemList(messageMo.getData());
					}

					@Override
					public void onFailure(Throwable t, boolean isOnCallback) throws Exception {

					}

					@Override
					public void onComplete1() throws Exception {
						super.onComplete1();
						// Ends the pull header's refreshing state once the request completes.
						plv_message.onRefreshComplete();
					}

				});
	}

	@Override
	public void onResume() {
		super.onResume();
		 MobclickAgent.onResume(getActivity());
		 // Logs the list view on every resume with an empty attribute map and a value of 1.
		 MobclickAgent.onEventValue(getActivity(), "message_typelist", new HashMap<String, String>(), 1);
		// Reloads on every resume, so coming back from the detail screen refreshes the list.
		asyncMessageList(-1, null, null);
		
		

	}

	@Override
	public void onPause() {
		super.onPause();
		  MobclickAgent.onPause(getActivity());
	}

	private class MessageAdapter extends AkBaseAdapter<MessageMo> {

		public MessageAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows reuse convertView; the holder kept in the view's tag saves repeated
			// findViewById calls.
			Viewholder vh = null;
			View view = convertView;
			if (view == null) {
				vh = new Viewholder();
				view = View.inflate(getActivity(), R.layout.item_message, null);
				vh.iv_message_icon = (ImageView) view.findViewById(R.id.iv_message_icon);
				vh.tv_message_date = (TextView) view.findViewById(R.id.tv_message_date);
				vh.tv_message_title = (TextView) view.findViewById(R.id.tv_message_title);
				vh.tv_message_content = (TextView) view.findViewById(R.id.tv_message_content);
				view.setTag(vh);
			} else {
				vh = (Viewholder) view.getTag();
			}

			MessageMo messageMo = getItem(position);
			// Icon by type: 0 uses cost_information_message, 1 uses dynamic_message, and any other
			// value uses billing_message.
			if (messageMo.type == 0) {
				vh.iv_message_icon.setImageResource(R.drawable.cost_information_message);
			} else if (messageMo.type == 1) {
				vh.iv_message_icon.setImageResource(R.drawable.dynamic_message);
			} else {
				vh.iv_message_icon.setImageResource(R.drawable.billing_message);
			}
			vh.tv_message_title.setText(messageMo.title);
			vh.tv_message_content.setText(messageMo.message);

			// createtime is in seconds and is scaled to milliseconds; multiplying by 1000L does
			// the math in long, so 1700000000 becomes 1700000000000 without int overflow.
			vh.tv_message_date.setText(DateFormat.formatDateDay(messageMo.createtime * 1000L));
			return view;
		}

		class Viewholder {
			ImageView iv_message_icon;
			TextView tv_message_date, tv_message_title, tv_message_content;

		}

	}
}
