/*
 * Sends a batch of chat settings to the server in one request. Each ChatSettingModel is turned
 * into its protocol form and added to a SetChatSettingsReq. The serialized request goes into a
 * BinaryMessage addressed to the chat-setting service's SET method. That message is handed to
 * ChannelSdk.send, which reports the outcome to the callback given at construction.
 */
package com.baidu.im.chatsetting;

import com.baidu.im.frame.pb.ProChatSetting;
import com.baidu.im.frame.utils.Logger;
import com.baidu.im.sdk.BinaryMessage;
import com.baidu.im.sdk.ChannelSdk;
import com.baidu.im.sdk.IMessageResultCallback;
import com.baidu.imc.impl.im.db.ChatSettingModel;
import com.baidu.imc.impl.im.protocol.MethodType;
import com.baidu.imc.impl.im.protocol.ServiceType;

import java.util.List;

public class ChatSettingSender {

	private final IMessageResultCallback callback;
	private final List<ChatSettingModel> settings;

	public ChatSettingSender(IMessageResultCallback callback,
			List<ChatSettingModel> settings) {
		this.callback = callback;
		this.settings = settings;
	}

	public void sendSettings() {
		Logger.logMainProgressMessage("FetchChatSetting start");

		ProChatSetting.SetChatSettingsReq request = new ProChatSetting.SetChatSettingsReq();
		// An empty list still sends a request, with no settings in it; a null list throws
		// NullPointerException before anything is sent.
		for (ChatSettingModel setting : settings) {
			request.addSettings(setting.toProto());
		}

		BinaryMessage binaryMessage = new BinaryMessage();
		// Service and method names together route the payload on the server side, so both must be
		// set before send.
		binaryMessage.setServiceName(ServiceType.IM_PLUS_CHAT_SETTING.getName());
		binaryMessage.setMethodName(MethodType.SET.getName());
		binaryMessage.setData(request.toByteArray());
		ChannelSdk.send(binaryMessage, callback);

	}

}
