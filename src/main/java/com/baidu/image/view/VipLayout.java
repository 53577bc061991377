package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.image.R;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户头像九宫格布局控件。
 *
 */
public class VipLayout extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * Reuses TagFlowContainer's listener interface. Only onItemClick is ever called.
	 */
	private TagFlowContainer.OnItemActionListener itemClickListener;
	private BaseListAdapter<UserInfoProtocol> adapter;
	/**
	 * The adapter holds this same list, so it must be changed in place and never replaced.
	 */
	List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

	/**
	 * Instantiates a new Vip layout.
	 *
	 * @param context the context
	 */
	public VipLayout(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Instantiates a new Vip layout.
	 *
	 * @param context the context
	 * @param attrs   the attrs
	 */
	public VipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Instantiates a new Vip layout.
	 *
	 * @param context  the context
	 * @param attrs    the attrs
	 * @param defStyle the def style
	 */
	public VipLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Sets on item click listener.
	 *
	 * @param listener the listener
	 */
	public void setOnItemClickListener(TagFlowContainer.OnItemActionListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * 创建九宫格控件，并初始化需要的条件。
	 *
	 * @param context
	 *            方法执行的上下文对象。
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.vip_gridview_layout, this);
		GridView v = (GridView) findViewById(R.id.vip_grid_view);
		v.setOnItemClickListener(this);
		adapter = new VipUserAdapter(this, context, userList, R.layout.vip_item_single_layout, 1, v);
		v.setAdapter(adapter);
	}

	/**
	 * Sets data.
	 *
	 * @param list the list
	 */
	public void setData(List<UserInfoProtocol> list) {
		// list must not be null. Clearing, filling and then notifying keeps the adapter in step.
		userList.clear();
		userList.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (itemClickListener != null) {
			// position is the grid position and matches userList order.
			itemClickListener.onItemClick(v, position);
		}
	}

}
