/*
 * Lists notification settings, one row per GetNoticeInfo with a title and a switch. getView
 * inflates or reuses a row and calls NoticeViewHolder.bind, which shows the notice text, disables
 * the switch for fixed notices and attaches a NoticeSwitchListener for the row position. The
 * holder also offers isSwitchOn and applySwitch for the switch logic. The adapter owns an
 * UpdateNoticeInfoPresenter, which releasePresenter releases.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.presenter.UpdateNoticeInfoPresenter;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfo;
import com.baidu.image.widget.UISwitchButton;

import java.util.List;

public class SetNoticeAdapter extends BaseAdapter {
	UpdateNoticeInfoPresenter presenter;
	private LayoutInflater inflater;
	private Context context;

	public SetNoticeAdapter(Context mContext) {

		context = mContext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		presenter = new UpdateNoticeInfoPresenter(context);
	}

	public void setNotices(List<GetNoticeInfo> notices) {
		this.notices = notices;
	}

	List<GetNoticeInfo> notices;

	@Override
	public int getCount() {
		// With no list set the adapter shows no rows; setNotices does not call
		// notifyDataSetChanged itself.
		return notices != null ? notices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return notices != null ? notices.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder = null;
		if (convertView != null) {
			// The holder travels as the row view's tag; it is set again after binding so a newly
			// inflated row carries it.
			holder = (NoticeViewHolder) convertView.getTag();
		}
		if (holder == null) {
			holder = new NoticeViewHolder();
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.set_notice_list_layout,
					parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.settings_notice_title);
			holder.switchButton = (UISwitchButton) convertView
					.findViewById(R.id.settings_notice_switch);
		}
		holder.bind(position);
		convertView.setTag(holder);
		return convertView;
	}

	public void releasePresenter() {
		if (presenter != null) {
			presenter.release();
		}
	}

	class NoticeViewHolder {
		final SetNoticeAdapter adapter = SetNoticeAdapter.this;
		TextView title;
		UISwitchButton switchButton;
		GetNoticeInfo info;

		public void bind(int position) {
			// Returns early for out-of-range positions, null entries and a row already showing
			// this same object (compared by reference), so rebinding the same notice leaves the
			// switch alone. The notices list must be non-null here.
			if (position < 0 || position >= notices.size()
					|| notices.get(position) == null
					|| (info != null && info == notices.get(position))) {
				return;
			}
			info = notices.get(position);
			title.setText(info.getText());
			// The old listener is removed first so the setChecked call below does not fire it for
			// a change the user did not make.
			switchButton.setOnCheckedChangeListener(null);
			// A notice whose fixed value is not 0 gets a disabled switch; a switch state of 0
			// shows off, any other value shows on.
			switchButton.setEnabled(info.getFixed() == 0);
			switchButton.setChecked(info.getSwitchState() == 0 ? false : true);

			switchButton
					.setOnCheckedChangeListener(new NoticeSwitchListener(this,
							position));
		}

		/**
		 * 获取switch开关的状态。
		 */
		final boolean isSwitchOn() {
			// Reads the state from the switch's tag, not its checked state; with no tag, or a tag
			// that is not a Boolean, it falls back to true.
			if (switchButton != null && switchButton.getTag() != null) {
				try {
					return (Boolean) switchButton.getTag();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		/**
		 * Turns push delivery on or off and stores the same flag in the preferences.
		 */
		void applySwitch(boolean needRed) {
			if (needRed) {
				PushManager.resumeWork(context);
			} else {
				PushManager.stopWork(context);
			}
			BaiduImageApplication.getInstance().getPreferences().setNoticeEnabled(needRed);
		}
	}
}
