/*
 * Receives callbacks from the push library and logs each one. Binding, message,
 * notification-arrival, tag-list and unbinding results are forwarded as explicit intents to
 * MainService, and a notification click opens MainActivity. Bind and unbind results also update
 * the stored bind flag, but only when errorCode is 0. Set-tag and delete-tag results are only
 * logged. The action and extra strings are plain literals and must match the ones MainService
 * reads.
 */
package com.baidu.image.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.framework.utils.BindStatusUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.PushNoticeModel;
import com.baidu.image.service.MainService;

import java.util.ArrayList;
import java.util.List;

public class ClientPushMessageReceiver extends PushMessageReceiver {

	/**
	 * Log tag shared by every callback: the class's simple name.
	 */
	public static final String TAG = ClientPushMessageReceiver.class
			.getSimpleName();

	/**
	 * Called when binding to the push service has finished.
	 * 
	 * @param context
	 *            BroadcastReceiver's execution Context
	 * @param errorCode
	 *            0 means success.
	 * @param appid
	 *            The app id.
	 * @param userId
	 *            The user id.
	 * @param channelId
	 *            The channel id.
	 * @param requstId
	 *            The request id.
	 */
	@Override
	public void a(Context context, int errorCode, String appid, String userId,
			String channelId, String requstId) {

		// String concatenation turns null arguments into the text "null", so logging never fails
		// on missing ids.
		String responseString = errorCode + "," + appid + "," + userId + ","
				+ channelId + "," + requstId;

		Logger.debug(TAG, responseString);

		// The flag is written only on success, so a failed bind keeps the previous flag. The
		// intent below is still sent in both cases.
		if (errorCode == 0) {
			BindStatusUtil.saveBindFlag(context, true);
		}

		// MainService handles this action by passing the userId and channelId extras to a new
		// UpdatePushPresenter.
		Intent bindIntent = new Intent();
		bindIntent.setAction("intent.action.push.onbind");
		bindIntent.setClass(context.getApplicationContext(), MainService.class);
		bindIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bindIntent
				.putExtra("intent.extra.push.onbind.userid", userId);
		bindIntent.putExtra("intent.extra.push.onbind.channelid",
				channelId);
		// The application context is used because the receiver's own context is short-lived.
		context.getApplicationContext().startService(bindIntent);
	}

	@Override
	public void a(Context context, String message,
			String customContentString) {

		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;

		Logger.debug(TAG, messageString);

		// Forwards the raw message and its custom content to MainService under the message action.
		Intent messageIntent = new Intent();
		messageIntent.setAction("intent.action.push.message");
		messageIntent.setClass(context.getApplicationContext(),
				MainService.class);
		messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		messageIntent.putExtra("intent.extra.push.message.msg",
				message);
		messageIntent.putExtra(
				"intent.extra.push.message.content",
				customContentString);
		context.getApplicationContext().startService(messageIntent);
	}

	@Override
	public void a(Context context, String title, String description,
			String customContentString) {

		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;

		Logger.debug(TAG, notifyString);

		// This callback targets an activity rather than the service. FLAG_ACTIVITY_NEW_TASK is
		// required because startActivity is called from a non-Activity context.
		Intent activityIntent = new Intent();
		activityIntent.setAction("intent.action.push.notification.click");
		activityIntent.setClass(context.getApplicationContext(),
				MainActivity.class);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The three strings are wrapped in one PushNoticeModel extra. putExtra only accepts it
		// because the model is Serializable or Parcelable.
		activityIntent.putExtra(
				"intent.extra.push.notification.click.model",
				new PushNoticeModel(title, description, customContentString));
		context.getApplicationContext().startActivity(activityIntent);

	}

	@Override
	public void b(Context context, String title, String description,
			String customContentString) {

		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;

		Logger.debug(TAG, notifyString);

		// Of the three extras set here, MainService reads only the content, which it passes to
		// ReceivePushOperation.
		Intent pushArriveIntent = new Intent();
		pushArriveIntent
				.setAction("intent.action.push.notification.arrive");
		pushArriveIntent.setClass(context.getApplicationContext(),
				MainService.class);
		pushArriveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pushArriveIntent.putExtra(
				"intent.extra.push.notification.arrive.title",
				title);
		pushArriveIntent
				.putExtra(
						"intent.extra.push.notification.arrive.description",
						description);
		pushArriveIntent
				.putExtra(
						"intent.extra.push.notification.arrive.content",
						customContentString);
		context.getApplicationContext().startService(pushArriveIntent);
	}

	@Override
	public void a(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		// Tag-setting results are only logged, and nothing is forwarded.
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;

		Logger.debug(TAG, responseString);
	}

	@Override
	public void b(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;

		Logger.debug(TAG, responseString);
	}

	@Override
	public void a(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;

		Logger.debug(TAG, responseString);

		// Tags are forwarded only on success. A null list becomes an empty one, so that
		// MainService still adds both current version tags.
		if (errorCode == 0) {
			if (tags == null) {
				tags = new ArrayList<>();
			}

			Intent listTagsIntent = new Intent();
			listTagsIntent.setAction("intent.action.push.list.tags");
			listTagsIntent.setClass(context.getApplicationContext(),
					MainService.class);
			listTagsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// putStringArrayListExtra requires an ArrayList, so the incoming List, whatever its
			// type, is copied into one.
			listTagsIntent.putStringArrayListExtra(
					"intent.extra.push.list.tags",
					new ArrayList<>(tags));
			context.getApplicationContext().startService(listTagsIntent);

		}
	}

	@Override
	public void a(Context context, int errorCode, String requestId) {
		// Starts as false so that a failed unbind still notifies MainService, reporting false and
		// leaving the stored flag unchanged.
		boolean isUnbindSuccess = false;
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;

		Logger.debug(TAG, responseString);

		if (errorCode == 0) {
			BindStatusUtil.saveBindFlag(context, false);
			isUnbindSuccess = true;
		}

		Intent unbindIntent = new Intent();
		unbindIntent.setAction("intent.action.push.onunbind");
		unbindIntent.setClass(context.getApplicationContext(),
				MainService.class);
		unbindIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		unbindIntent.putExtra("intent.extra.push.onunbind",
				isUnbindSuccess);
		context.getApplicationContext().startService(unbindIntent);

	}
}
