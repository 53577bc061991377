/*
 * Shows the wallet balance transaction history as a pull-to-refresh list loaded one page at a
 * time. onCreate builds the views and adapter, creates records and asks for page 0; the
 * QueryRecordsBean answers through handleResponse or handleFailure on this activity. A reply with
 * rows replaces the list when it was page 0, otherwise appends, and then advances pageIndex;
 * pull-down sets pageIndex back to 0 and pull-up asks for the current one. records and
 * expandedItems are read by the adapter, and loadState picks what the empty view says.
 */
package com.baidu.wallet.balance;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.balance.beans.BalanceBeanFactory;
import com.baidu.wallet.balance.beans.QueryRecordsBean;
import com.baidu.wallet.balance.datamodel.BalanceTransResponse;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.base.widget.PullToRefreshBase;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BalanceTransActivity extends PluginBeanActivity {
	
	/**
	 * Row views cached on each inflated row with setTag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		
		private NetImageView icon;
		TextView goodsName; // 商品的名称
		private TextView transTime; // 交易时间
		private TextView amount; // 交易金额
		
		private ViewHolder() {
		}
		
	}
	
	/**
	 * Reads straight from the activity's records list; getCount returns 0 while records is still
	 * null, as it is when initViews creates this adapter.
	 */
	private final class RecordAdapter extends BaseAdapter
	{
		private final LayoutInflater inflater = LayoutInflater.from(mAct);

		private RecordAdapter(ListView listView) {
		}

		public BalanceTransResponse.AccountInfo getAccountInfo(int position) {
			// Elements come from the raw list and are added only as AccountInfo arrays in
			// handleResponse.
			return (BalanceTransResponse.AccountInfo)records.get(position);
		}

		@Override
		public int getCount() {
			return records != null ? records.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getAccountInfo(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(ResUtils.layout(mAct, "wallet_balance_trans_item"), null);
				holder.goodsName = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_goods_name"));
				holder.transTime = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_trans_time"));
				holder.icon = (NetImageView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_desc_img"));
				holder.amount = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_trans_amount"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			BalanceTransResponse.AccountInfo accountInfo = getAccountInfo(position);
			holder.amount.setText(String.format(ResUtils.getString(mAct, "bd_wallet_yuan"), accountInfo.amount));
			holder.transTime.setText(accountInfo.mCreateTime);
			// Every field is set on each bind because a recycled row keeps the previous row's
			// state; a row stays single-line unless its position was tapped.
			holder.goodsName.setSingleLine(!expandedItems.contains(position));
			holder.goodsName.setText(accountInfo.remark);
			// Hidden when annotation_url is empty, and the image is loaded only otherwise.
			holder.icon.setVisibility(TextUtils.isEmpty(accountInfo.annotation_url) ? View.GONE : View.VISIBLE);
			if (!TextUtils.isEmpty(accountInfo.annotation_url)) {
				holder.icon.setImageUrl(accountInfo.annotation_url);				
			}		
			return convertView;
		}
	}

	private List records;
	private RecordAdapter adapter;
	private ListView listView;
	private PullToRefreshListView refreshView;
	private View emptyView;
	@SuppressLint("SimpleDateFormat")
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	Set<Integer> expandedItems; //已经展开的项，存的是item的position，注意：List中调用remove方法时，position会变
	int pageIndex = 0;  //首页为第0页
	int loadState = 0; //0: 成功, 1: 未登录, 2: 加载失败

	private boolean queried = false;
	
	/**
	 * Fills the empty view from loadState: 2 shows data or a default load error with a reload
	 * button, 1 a login prompt, anything else a no-record tip with the button hidden. It then
	 * empties records so no stale rows show behind it. Nothing changes when the view or the
	 * activity is gone.
	 */
	private void showEmptyState(String data) { //data里存的是error msg
		if (emptyView == null || getActivity() == null)  
			return;
		TextView tip = (TextView)emptyView.findViewById(ResUtils.id(getActivity(), "bd_wallet_error_tip"));					
		Button reload = (Button)emptyView.findViewById(ResUtils.id(getActivity(), "bd_wallet_do"));
		if (loadState == 2) {
			tip.setText(TextUtils.isEmpty(data) ? 
					ResUtils.getString(getActivity(), "bd_wallet_load_error") : data);
			reload.setVisibility(View.VISIBLE);
			reload.setText(ResUtils.getString(getActivity(), "bd_wallet_reload"));
		} else if (loadState == 1) {
			tip.setText(ResUtils.getString(getActivity(), "bd_wallet_not_login"));
			reload.setVisibility(View.VISIBLE);
			reload.setText(ResUtils.getString(getActivity(), "bd_wallet_login_now"));
		} else { //无失败，无登录，但服务端返回的列表是空的
			tip.setText(ResUtils.getString(getActivity(), "bd_wallet_no_record"));
			reload.setVisibility(View.GONE);
		}
		emptyView.setVisibility(View.VISIBLE);
		records.clear();
		adapter.notifyDataSetChanged();
	}
	
	@SuppressLint("HandlerLeak")
	private void queryRecords(boolean showLoading) {
		if (getActivity() == null) 
			return;
		LogUtil.d("BDWalletContentFragement. queryRecords. curr page = " + pageIndex);
		if (showLoading)
			GlobalUtils.safeShowDialog(getActivity(), -1, "");
		queried = true;
		// The bean is tagged with the activity name, the tag onDestroy uses to remove outstanding
		// beans; pageIndex tells it which page to ask for.
		QueryRecordsBean bean = (QueryRecordsBean) BalanceBeanFactory.getInstance()
				.getBean(mAct, BalanceBeanFactory.BEAN_ID_QUERY_RECORDS, "BalanceTransActivity");
		bean.setPageIndex(pageIndex);
		bean.setResponseCallback(this);
		bean.execBean();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initViews() {
		refreshView = (PullToRefreshListView)findViewById(ResUtils.id(mAct, "bd_wallet_pull_up_view"));
		refreshView.setPullLoadEnabled(false);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setScrollLoadEnabled(true);
		listView = refreshView.getRefreshableView();
		
		// ListView的一些初始化设置工作
		listView.setBackgroundColor(ResUtils.getColor(mAct, "bd_wallet_white"));
		listView.setAlwaysDrawnWithCacheEnabled(true); 
		listView.setCacheColorHint(ResUtils.getColor(mAct, "bd_wallet_white"));
		listView.setSelector(new ColorDrawable(0)); 
		listView.setDivider(null);
		listView.setFadingEdgeLength(0);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		// setOverScrollMode exists only from API 9, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		
		emptyView = findViewById(ResUtils.id(mAct, "bd_wallet_empty_list"));
		// Hides the empty view and reruns the query for the current pageIndex with a loading
		// dialog, whatever loadState is showing.
		emptyView.findViewById(ResUtils.id(mAct, "bd_wallet_do")).setOnClickListener(new View.OnClickListener() { //刷新按钮
			
			@Override
			public void onClick(View v) {
				hideEmptyView();
				queryRecords(true);
			}
			
		});
		
		adapter = new RecordAdapter(listView);
		listView.setAdapter(adapter);
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 0 makes handleResponse replace the list instead of appending.
                pageIndex = 0;
                queryRecords(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps pageIndex, which handleResponse already moved past the last page loaded.
                queryRecords(false);
            }
        });
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions are added only here and cleared when page 0 reloads; the rebind makes
				// the tapped row multi-line.
				if(!expandedItems.contains(position))
					expandedItems.add(position);
				adapter.notifyDataSetChanged();
			}
			
		});
	}

	final void loginAndRetry(final boolean isPayForLogin) {
		if (getActivity() == null)
			return;
		BaiduWallet.getInstance().login(new LoginCallback(this));
	}
	
	private void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
	}
	@Override
	public void handleFailure(int bean, int errorNo, String errMsg) {
		super.handleFailure(bean, errorNo, errMsg);
		GlobalUtils.safeDismissDialog(getActivity(), -1);
		refreshView.onPullDownRefreshComplete();
		// Treated as not logged in: the empty view shows the login prompt, and if the wallet still
		// reports a login it is told of the error, the account is logged out, a non-empty errMsg
		// is toasted and the activity finishes.
		if (errorNo == 5003) {
            loadState = 1;
            showEmptyState(null);
            if (BaiduWallet.getInstance().isLogin()) {
                BaiduWallet.getInstance().handlerWalletError(5003);
                AccountManager accountManager = AccountManager.getInstance(getActivity().getApplicationContext());
                accountManager.logout();
                if(!TextUtils.isEmpty(errMsg)){
                	GlobalUtils.toast(getActivity(), errMsg);
                }
                finish();
            }
		} else {
			// A failed first page replaces the list with the load-error state; a failed later page
			// only ends the pull-up spinner and keeps the rows shown.
			if (pageIndex == 0) {
				loadState = 2;
				showEmptyState(null);
			} else  {
				refreshView.onPullUpRefreshComplete();
			}
		}
	}
	@Override
	public void handleResponse(int bean, Object resObj, String errMsg) {			
		GlobalUtils.safeDismissDialog(getActivity(), -1);

		Date now = Calendar.getInstance().getTime();

		// The label shows the reply time as month-day hour:minute via dateFormat.
		refreshView.setLastUpdatedLabel(String.format(
				ResUtils.getString(mAct, "bd_wallet_refresh_time"),
				dateFormat.format(now)));
		refreshView.onPullUpRefreshComplete();
		refreshView.onPullDownRefreshComplete();
        
		BalanceTransResponse message	= (BalanceTransResponse)resObj;
		loadState = 0;
		// An empty reply on page 0 shows the no-record state, since loadState is now 0; on a later
		// page the rows stay and pageIndex does not advance, so the next pull-up asks for the same
		// page.
		if (message == null || message.account_info == null || message.account_info.length <= 0) {
		    LogUtil.d("queryRecords. handleMessage. 没有交易记录");
			if (pageIndex == 0) {
				showEmptyState(null);
			}
			return;
		}
		// A fresh first page drops old rows and expanded positions, which would otherwise point at
		// the new rows.
		if (pageIndex == 0) {
			records.clear();
			expandedItems.clear();
		}
		pageIndex++;
		records.addAll(Arrays.asList(message.account_info));
		LogUtil.d("queryRecords. handleMessage. list size = " + records.size());
		// Example for the more-data check below: with total_count 25 and replies of 10, 10 and 5
		// rows, 20 < 25 still allows pull-up, and after 25 rows it is turned off.
		adapter.notifyDataSetChanged();
		//判断是否还可以上拉出发请求获取下一页的数据
		refreshView.setHasMoreData(records.size() < message.total_count);
		hideEmptyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.layout(mAct, "wallet_balance_trans"));
		initActionBar("wallet_balance_history");
		// Must exist before initViews so any bind or item click can read it.
		expandedItems = new HashSet<Integer>();
		initViews();
		// records is created before the first query so the reply always has a list to fill.
		if (!queried) {
			records = new ArrayList();
			queryRecords(true);
		}
	}

	@Override
	public void onDestroy() {
		// Removes the beans tagged in queryRecords before the base class is destroyed.
		BeanManager.getInstance().removeAllBeans("BalanceTransActivity");
		super.onDestroy();
	}

}
