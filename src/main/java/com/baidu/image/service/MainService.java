/*
 * Service that receives the push intents sent by ClientPushMessageReceiver and dispatches on the
 * action string. A bind result starts an UpdatePushPresenter request, a notification arrival runs
 * ReceivePushOperation with the custom content, and a tag list is reconciled so that outdated
 * version tags are replaced by the current ones. Clients in the same process can bind to reach the
 * instance through LocalBinder. The presenter from the most recent bind is released in onDestroy.
 */
package com.baidu.image.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.android.pushservice.e_2;
import com.baidu.image.framework.utils.VersionInfo;
import com.baidu.image.operation.ReceivePushOperation;
import com.baidu.image.presenter.UpdatePushPresenter;

import java.util.ArrayList;

public class MainService extends Service {

	private final IBinder binder = new LocalBinder();

	private UpdatePushPresenter presenter;

	/**
	 * Returned from onBind. A caller in the same process casts it and calls getService to reach
	 * this instance directly.
	 */
	public class LocalBinder extends Binder {
		public MainService getService() {
			return MainService.this;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent or an empty action is handed straight to the superclass without any
		// dispatch.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return super.onStartCommand(intent, flags, startId);
		}

		// An unmatched action is ignored, and only the superclass's result is returned.
		if (action.equals("intent.action.push.onbind")) {
			handleOnBind(intent);
		} else if (action.equals("intent.action.push.onunbind")) {
			handleOnUnbind(intent);
		} else if (action.equals("intent.action.push.message")) {
			handleMessage(intent);
		} else if (action.equals("intent.action.push.notification.arrive")) {
			handleNotificationArrive(intent);
		} else if (action.equals("intent.action.push.list.tags")) {
			handleListTags(intent);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void handleOnBind(Intent intent) {
		String userId = intent
				.getStringExtra("intent.extra.push.onbind.userid");
		String channelId = intent
				.getStringExtra("intent.extra.push.onbind.channelid");
		// Kept in a field so that onDestroy can release it.
		presenter = new UpdatePushPresenter();
		presenter.requestUpdatePush(userId, channelId);
	}

	private void handleOnUnbind(Intent intent) {
	}

	private void handleMessage(Intent intent) {
	}

	private void handleNotificationArrive(Intent intent) {
		String content = intent
				.getStringExtra("intent.extra.push.notification.arrive.content");
		new ReceivePushOperation(content).execute();
	}

	private void handleListTags(Intent intent) {
		ArrayList<String> tags = intent
				.getStringArrayListExtra("intent.extra.push.list.tags");
		if (tags == null) {
			tags = new ArrayList<>();
		}

		boolean hasVersionName = false;
		boolean hasVersionCode = false;

		ArrayList<String> deleteTags = new ArrayList<>();
		ArrayList<String> adddTags = new ArrayList<>();

		// Only tags with the VersionName: or VersionCode: prefix are examined. For example, a list
		// holding one outdated VersionName: tag plus an unrelated tag gives deleteTags containing
		// that tag and adddTags containing the current name tag, and the current code tag is added
		// later. The unrelated tag is left alone.
		for (String tag : tags) {
			if (isVersionName(tag)) {
				if (!tag.equals(VersionInfo.getVersionNameTag(this))) {
					deleteTags.add(tag);
					adddTags.add(VersionInfo.getVersionNameTag(this));
				}
				hasVersionName = true;
			} else if (isVersionCode(tag)) {
				if (!tag.equals(VersionInfo.getVersionCodeTag(this))) {
					deleteTags.add(tag);
					adddTags.add(VersionInfo.getVersionCodeTag(this));
				}
				hasVersionCode = true;
			}
		}

		// Also covers an empty list: both current tags are added and nothing is deleted.
		if (!hasVersionName) {
			adddTags.add(VersionInfo.getVersionNameTag(this));
		}
		if (!hasVersionCode) {
			adddTags.add(VersionInfo.getVersionCodeTag(this));
		}

		// remove outdated version tags
		if (deleteTags.size() > 0) {
			e_2.b(this, deleteTags);
		}
		// register the current version tags
		if (adddTags.size() > 0) {
			e_2.a(this, adddTags);
		}
	}

	/**
	 * Tags are recognised only by prefix, so a tag equal to the current one is kept without being
	 * re-added.
	 */
	private boolean isVersionName(String tag) {
		return tag.startsWith("VersionName:");
	}

	private boolean isVersionCode(String tag) {
		return tag.startsWith("VersionCode:");
	}

	@Override
	public void onDestroy() {
		// presenter is still null if no bind intent was ever handled.
		if (presenter != null) {
			presenter.release();
		}
		super.onDestroy();
	}

}
