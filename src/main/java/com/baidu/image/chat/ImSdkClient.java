/*
 * Wraps the IMPlusSDK client for one chat session. init sets up the SDK, and login connects and
 * logs in, keeping the credentials. Most later calls first run checkLogin, which reconnects or
 * logs in again from those credentials based on the static state that ClientStatusHandler updates.
 * At most one IMConversation is held: openConversation replaces it, and the history, delete, send
 * and close operations act on it only when it is non-null. Most operations catch exceptions, log
 * them and return normally, and getConversations returns null in that case.
 */
package com.baidu.image.chat;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.baidu.image.framework.utils.Logger;
import com.baidu.imc.IMPlusSDK;
import com.baidu.imc.callback.PageableResultCallback;
import com.baidu.imc.client.IMConversation;
import com.baidu.imc.impl.im.client.BDHiMessageHelper;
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

public class ImSdkClient {
	public enum ConnectState {
		CONNECTING, DISCONNECTED, CONNECTED
	};

	public enum UserState {
		ONLINE, OFFLINE, LOGOUT
	};

    /**
     * One status listener object is reused for login and every re-login, so the static status
     * fields keep being written by the same listener.
     */
    private ClientStatusListener clientStatusListener = new ClientStatusHandler(this);

	/**
	 * Static, so every ImSdkClient instance sees state written by any ClientStatusHandler; it
	 * starts as DISCONNECTED and LOGOUT until the SDK reports otherwise.
	 */
	public static ConnectState connectStatus = ConnectState.DISCONNECTED;
	public static UserState userStatus = UserState.LOGOUT;

	private IMConversation conversation;

	/**
	 * Stored by login and cleared by logout; a null username stops checkLogin from logging in
	 * again.
	 */
	private String username;
    private String password;

    /**
     * Package-visible so InboxChangeListener can forward inbox changes to it; while it is null,
     * changes are dropped.
     */
    InboxEntriesListener inboxListener;

    /**
     * Unlike most operations below, this call is not wrapped in try/catch, so an exception from
     * IMPlusSDK.init reaches the caller.
     */
    public void init(String appKey, Context context) {
		IMPlusSDK.init(appKey, context);
	}

	public void login(String userId, String password) {
		// Credentials are stored before connecting, so checkLogin can retry with them even if
		// connect or login below throws.
		try {
			this.username = userId;
			this.password = password;
			IMPlusSDK.getImpClient().connect();
			IMPlusSDK.getImpClient().login(userId, password);
			IMPlusSDK.getImpClient().setClientStatusListener(clientStatusListener);
			IMPlusSDK.getImpClient().setPushMessageListener(new InitialPushListener(this));
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "login error");
		}
	}

	/**
	 * Reconnects and logs in again with the stored credentials when the client is not connected or not online.
	 */
	private void checkLogin() {
        try {
            if (connectStatus != ConnectState.CONNECTED) {
                IMPlusSDK.getImpClient().connect();
                Logger.imLog("ImSdk", "checkLogin ====> re-connect, connectStatus:" + connectStatus);
            }
            // The two checks are independent, so one call may both reconnect and log in again;
            // login is skipped after logout because the username is then null.
            if (userStatus != UserState.ONLINE && this.username != null) {
                IMPlusSDK.getImpClient().login(this.username, this.password);
                IMPlusSDK.getImpClient().setClientStatusListener(clientStatusListener);
                // A re-login installs ReloginPushListener, while login installs
                // InitialPushListener.
                IMPlusSDK.getImpClient().setPushMessageListener(new ReloginPushListener(this));
                Logger.imLog("ImSdk", "checkLogin ====> re-login, userStatus:" + userStatus);
            }
        } catch (Throwable e) {
            Logger.imLog("check login error. ", e.getMessage());
        }
	}

	public void logout() {
		// Credentials are cleared first so checkLogin will not log back in, even if the SDK logout
		// below throws.
		this.username = null;
		this.password = null;
		try {
			IMPlusSDK.getImpClient().logout();
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "logout error");
		}
	}

	public List<IMInboxEntry> getConversations() {
		try {
		    checkLogin();
		    List<IMInboxEntry> entrys = null;
		    // Returns null, not an empty list, when userStatus is still not ONLINE after
		    // checkLogin; a null list from the SDK becomes an empty list instead.
		    if (userStatus == UserState.ONLINE) {
		        entrys = IMPlusSDK.getImpClient().getIMInbox().getIMInboxEntryList();
		        if (entrys == null) {
		            entrys = Collections.emptyList();
		        }
		    }
            return entrys;
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "getConversations error");
			return null;
		}
	}

	public void deleteConversation(String conversationId) {
		try {
		    checkLogin();
			IMPlusSDK.getImpClient().getIMInbox().deleteIMInboxEntry(conversationId);
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteConversation error");
		}
	}

	public void setInboxListener(InboxEntriesListener l) {
	    this.inboxListener = l;
        // A new InboxChangeListener is registered on every call; it reads inboxListener at
        // callback time, so passing null stops forwarding.
        IMPlusSDK.getImpClient().getIMInbox().setIMInboxListener(new InboxChangeListener(this));
    }

	public void openConversation(String addresseeId, ChatMessageListener msgListener) {
		try {
		    checkLogin();
			// The field is overwritten with the new conversation, so closeConversation, history
			// and send act only on the latest one opened.
			conversation = IMPlusSDK.getImpClient().openIMConversation(AddresseeType.USER, addresseeId);
			conversation.active();
			conversation.start();
			conversation.setIMConversationListener(new ConversationMessageListener(this, msgListener));
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "openConversation error");
		}
	}

	public void getMessageHistory(long nextMessageId, PageableResultCallback resultCallback) {
		try {
		    checkLogin();
			if (conversation != null) {
                // Requests pages of 10 messages with a wait value of 2000; results arrive only
                // through resultCallback, which this method does not call when no conversation is
                // open or an exception is caught.
                int cnt = 10;
                int waitMs = 2000;
				conversation.getMessageList(nextMessageId, cnt, waitMs, resultCallback);
			}
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "getMessageHistory error");
		}
	}

	public void deleteMessage(long messageId) {
		try {
		    checkLogin();
			if (conversation != null) {
				conversation.deleteMessage(messageId);
			}
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteMessage error");
		}
	}

	public void closeConversation() {
		try {
		    checkLogin();
			if (conversation != null) {
				// deactive runs before close, and the field is cleared afterwards even if it was
				// already null, so later sends just log that no conversation is open.
				conversation.deactive();
				conversation.close();
			}
			conversation = null;
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteMessage error");
		}

	}

	public void sendTextMessage(String sender, String text) {
		try {
		    checkLogin();
			if (conversation == null) {
				Logger.imLog("ImSdk", "No conversation open.");
			} else {
				// Builds a text message whose notification text is the sender followed by the
				// text, then sends it on the open conversation.
				BDHiMessageHelper helper = new BDHiMessageHelper();
				TextMessage newMessage = helper.newTextMessage();
				newMessage.setAddresserName("he");
				newMessage.setNotificationText(sender + " ："+text);
				TextMessageContent textMessageContent = new BDHiTextMessageContent();
				textMessageContent.setText(text);
				newMessage.addText(textMessageContent);
				conversation.sendMessage(newMessage);
			}
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteMessage error");
		}
	}

	public void sendImageMessage(String sender, String imagePath) {
		try {
		    checkLogin();
			if (conversation == null) {
				Logger.imLog("ImSdk", "No conversation open.");
			} else {
				BDHiMessageHelper helper = new BDHiMessageHelper();
				ImageMessage newMessage = helper.newImageMessage();
				newMessage.setAddresserName("he");
				BDHiImageMessageContent imageMessage = new BDHiImageMessageContent();
				imageMessage.setFilePath(imagePath);
                // decode only the bounds to get the image size
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactoryInstrumentation.decodeFile(imagePath,options);
                // If the file cannot be decoded, BitmapFactory sets outWidth to -1, and that value
                // is sent as the image width.
                int width = options.outWidth;
                int height = options.outHeight;
				imageMessage.setWidth(width);
				imageMessage.setHeight(height);
				newMessage.setImage(imageMessage);
				newMessage.setNotificationText(sender + " 发来一张图片");
				conversation.sendMessage(newMessage);
			}
		} catch (Exception e) {
            Logger.errorWithStack("ImSdk", e);
			Logger.imLog("ImSdk", "deleteMessage error");
		}
	}

	/**
	 * Not wrapped in try/catch, so SDK exceptions from enabling or disabling notifications reach
	 * the caller.
	 */
	public void enableNotification() {
		IMPlusSDK.getImpClient().enableNotification();
	}

	public void disableNotification() {
		IMPlusSDK.getImpClient().disableNotification();
	}

}
