/*
 * Shows notification settings in a list. At construction it fills the adapter from the cached
 * setting string, or the default string resource when none is cached. requestNotices fetches the
 * server list; a successful response replaces the shown list and is written back to the cache. In
 * both paths a chat item built from local preferences is put first.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.SetNoticeAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.NoticeInfoOperation;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfo;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfoResponse;
import com.baidu.image.utils.NoticeInfoCodec;

import java.util.List;

public class NoticeSettingPresenter extends EventSubscriber<GetNoticeInfoResponse> {

	private SetNoticeAdapter adapter;
	private Context context;
	private List<GetNoticeInfo> noticeList;
	private ListView listView;

	public NoticeSettingPresenter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		adapter = new SetNoticeAdapter(this.context);
		this.listView.setAdapter(adapter);
		refreshList();
	}

	/**
	 * Used only at construction; the list is rebuilt from the cache, not from the server.
	 */
	private void refreshList() {
		if (noticeList != null)
			noticeList.clear();

		noticeList = loadNotices();
		// The chat item always goes first, ahead of the parsed notices.
		noticeList.add(0, createChatItem());
		adapter.setNotices(noticeList);
		adapter.notifyDataSetChanged();
	}

	private List<GetNoticeInfo> loadNotices() {
		String value = BaiduImageApplication.getInstance().getSharedPresManager().getSettingsNotification();
		if (TextUtils.isEmpty(value)) {
			value = context.getString(R.string.settings_notice_default);
		}

		return NoticeInfoCodec.parseNoticeInfos(value);
	}

	private GetNoticeInfo createChatItem() {
		GetNoticeInfo n = new GetNoticeInfo();
		n.setText(context.getString(R.string.settings_chat_notification));
		n.setFixed(0);
		n.setSwitchState(BaiduImageApplication.getInstance().getSharedPresManager().getChatNotificationSwitch() ? 1 : 0);
		// Type -1 marks the local chat item; its switch is 1 or 0 from the stored chat preference.
		n.setType(-1);
		return n;
	}

	public void requestNotices() {
		NoticeInfoOperation op = new NoticeInfoOperation();
		op.bindRequester(this);
		op.execute();
	}

	@Override
	protected void onEvent(GetNoticeInfoResponse response) {
		// A failed, null or empty response keeps the current list.
		if (response != null && response.getCode() == 0
				&& response.getData() != null && response.getData().size() > 0) {

			if (noticeList != null) {
				noticeList.clear();
				noticeList = null;
			}

			noticeList = response.getData();
			if (noticeList != null && noticeList.size() > 0) {
				// The cache is written before the chat item is inserted, so only server notices
				// are stored.
				String v = NoticeInfoCodec.serializeNoticeInfos(noticeList);
				BaiduImageApplication.getInstance().getSharedPresManager().setSettingsNotification(v);

				noticeList.add(0, createChatItem());
				adapter.setNotices(noticeList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void release() {
		// The adapter releases its presenter before this subscriber releases itself.
		if (adapter != null) {
			adapter.releasePresenter();
		}
		super.release();
	}
}
