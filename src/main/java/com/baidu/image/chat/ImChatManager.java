/*
 * Wraps the chat SDK client behind one object that handles login, the inbox, a single open
 * conversation, and sending text and image messages. login stores the credentials, and each later
 * call first runs ensureLoggedIn, which uses them to reconnect or log in again based on the static
 * connection and user state fields. openConversation must be called before history, delete, close
 * or send calls act. Most methods catch and log errors instead of throwing.
 */
package com.baidu.image.chat;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.imc.IMPlusSDK;
import com.baidu.imc.callback.PageableResultCallback;
import com.baidu.imc.client.IMConversation;
import com.baidu.imc.impl.im.message.content.BDHiImageMessageContent;
import com.baidu.imc.impl.im.message.content.BDHiTextMessageContent;
import com.baidu.imc.listener.ClientStatusListener;
import com.baidu.imc.message.IMInboxEntry;
import com.baidu.imc.message.ImageMessage;
import com.baidu.imc.message.TextMessage;
import com.baidu.imc.message.content.TextMessageContent;
import com.baidu.imc.type.AddresseeType;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.Collections;
import java.util.List;

public class ImChatManager {

	public static enum UserState {
		ONLINE, OFFLINE, LOGOUT
	}

	public static enum ConnectionState {
		CONNECTING, DISCONNECTED, CONNECTED
	}

	/**
	 * Listener installed on the client at every login and re-login.
	 */
	private ClientStatusListener statusListener = new ManagerStatusListener(this);
	InboxCallback inboxCallback;

	/**
	 * Both state fields are static, so every instance shares them. ensureLoggedIn and
	 * getConversations decide what to do from their current values.
	 */
	public static ConnectionState connectionState = ConnectionState.DISCONNECTED;
	public static UserState userState = UserState.LOGOUT;

	private String username;
	private String password;

	private IMConversation conversation;

	public ImChatManager() {
	}

	public void init(String appKey, Context context) {
		IMPlusSDK.init(appKey, context);
	}
	
	/**
	 * Connects and logs in, then installs the status listener and a LoginPushListener. The
	 * credentials are stored first so ensureLoggedIn can reuse them later.
	 */
	public void login(String username, String password) {
		try {
			this.username = username;
			this.password = password;
			IMPlusSDK.getImpClient().connect();
			IMPlusSDK.getImpClient().login(username, password);
			IMPlusSDK.getImpClient().setClientStatusListener(statusListener);
			IMPlusSDK.getImpClient().setPushMessageListener(
					new LoginPushListener(this));
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "login error");
		}
	}

	/**
	 * Does nothing until login has stored non-empty credentials. It reconnects when the state is
	 * not CONNECTED, and logs in again, installing a ReconnectPushListener, when the user is not
	 * ONLINE. Any Throwable is logged and swallowed, so callers go on regardless.
	 */
	private void ensureLoggedIn() {

		try {
			if (!CollectionUtils.isEmpty(username) && !CollectionUtils.isEmpty(password)) {
				if (connectionState != ConnectionState.CONNECTED) {
					IMPlusSDK.getImpClient().connect();
					Logger.imLog("ImSdk",
							"checkLogin ====> re-connect, connectStatus:"
									+ connectionState);
				}
				if (userState != UserState.ONLINE) {
					IMPlusSDK.getImpClient().login(username, password);
					IMPlusSDK.getImpClient().setClientStatusListener(
							statusListener);
					IMPlusSDK.getImpClient().setPushMessageListener(
							new ReconnectPushListener(this));
					Logger.imLog("ImSdk",
							"checkLogin ====> re-login, userStatus:"
									+ userState);
				}
			}
		} catch (Throwable t) {
			Logger.imLog("check login error. ", t.getMessage());
		}

	}

	/**
	 * Clears the credentials, which stops ensureLoggedIn from logging back in. If the SDK logout
	 * throws, the credentials are kept.
	 */
	public void logout() {
		try {
			IMPlusSDK.getImpClient().logout();
			this.username = null;
			this.password = null;
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "logout error");
		}
	}
	
	/**
	 * Returns null if the user is not ONLINE when checked right after ensureLoggedIn, or if an
	 * exception occurs. While online, a null list from the SDK becomes an empty list.
	 */
	public List<IMInboxEntry> getConversations() {
		try {
			ensureLoggedIn();

			List<IMInboxEntry> entries = null;

			if (userState == UserState.ONLINE) {
				entries = IMPlusSDK.getImpClient().getIMInbox()
						.getIMInboxEntryList();
				if (entries == null) {
					entries = Collections.<IMInboxEntry> emptyList();
				}
			}
			return entries;
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "getConversations error");
		}
		return null;
	}

	public void deleteConversation(String id) {
		try {
			ensureLoggedIn();
			IMPlusSDK.getImpClient().getIMInbox().deleteIMInboxEntry(id);
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteConversation error");
		}
	}

	/**
	 * Stores the callback that InboxListener reads on each inbox change, and installs a new
	 * InboxListener. SDK errors here are not caught.
	 */
	public void setInboxCallback(InboxCallback callback) {
		this.inboxCallback = callback;
		IMPlusSDK.getImpClient().getIMInbox()
				.setIMInboxListener(new InboxListener(this));
	}

	/**
	 * Replaces the single conversation field without closing any conversation already open. The
	 * new one is activated and started before the listener is attached.
	 */
	public void openConversation(String addresseeId,
			final MessageCallback callback) {
		try {
			ensureLoggedIn();
			conversation = IMPlusSDK.getImpClient().openIMConversation(
					AddresseeType.USER, addresseeId);
			conversation.active();
			conversation.start();
			conversation.setIMConversationListener(new ConversationListener(this, callback));
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "openConversation error");
		}
	}

	/**
	 * Asks the open conversation for messages relative to mid, passing 10 and 2000 to the SDK;
	 * results arrive through the callback. With no open conversation, nothing happens.
	 */
	public void getMessageHistory(long mid, PageableResultCallback callback) {
		try {
			ensureLoggedIn();
			if (conversation != null) {
				conversation.getMessageList(mid, 10, 2000, callback);
			}
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "getMessageHistory error");
		}
	}

	public void deleteMessage(long mid) {
		try {
			ensureLoggedIn();
			if (conversation != null) {
				conversation.deleteMessage(mid);
			}
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteMessage error");
		}
	}

	/**
	 * Deactivates, then closes, the open conversation. The field is cleared in every case unless
	 * one of these calls throws.
	 */
	public void closeConversation() {
		try {
			ensureLoggedIn();
			if (conversation != null) {
				conversation.deactive();
				conversation.close();
			}
			conversation = null;
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteMessage error");
		}
	}

	/**
	 * Needs an open conversation. The receiver name is used only in the notification text, and the
	 * sender name is a fixed string.
	 */
	public void sendTextMessage(String receiver, String text) {
		try {
			ensureLoggedIn();

			if (conversation == null) {
				Logger.imLog("ImSdk", "No conversation open.");
				return;
			}

			TextMessage message = IMPlusSDK.getImpClient().getMessageHelper()
					.newTextMessage();

			message.setAddresserName("he");
			message.setNotificationText(receiver + " \uff1a" + text);

			TextMessageContent textContent = new BDHiTextMessageContent();
			textContent.setText(text);
			message.addText(textContent);

			conversation.sendMessage(message);
		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteMessage error");
		}
	}

	public void sendImageMessage(String receiver, String path) {
		try {
			ensureLoggedIn();

			if (conversation == null) {
				Logger.imLog("ImSdk", "No conversation open.");
				return;
			}

			ImageMessage message = IMPlusSDK.getImpClient().getMessageHelper()
					.newImageMessage();

			message.setAddresserName("he");

			BDHiImageMessageContent imageContent = new BDHiImageMessageContent();
			imageContent.setFilePath(path);
			// Read only the image bounds to fill in width and height
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the decode fills only outWidth and outHeight and
			// allocates no pixels.
			opt.inJustDecodeBounds = true;
			BitmapFactoryInstrumentation.decodeFile(path, opt);
			int w = opt.outWidth;
			int h = opt.outHeight;
			imageContent.setWidth(w);
			imageContent.setHeight(h);
			message.setImage(imageContent);
			// The notification text is the receiver name followed by a fixed suffix.
			message.setNotificationText(receiver + " \u53d1\u6765\u4e00\u5f20\u56fe\u7247");

			conversation.sendMessage(message);

		} catch (Exception e) {
			Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteMessage error");
		}
	}

	/**
	 * This and disableNotification call the SDK directly without catching errors.
	 */
	public void enableNotification() {
		IMPlusSDK.getImpClient().enableNotification();
	}

	public void disableNotification() {
		IMPlusSDK.getImpClient().disableNotification();
	}

}
