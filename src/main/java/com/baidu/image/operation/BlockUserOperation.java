/*
 * Sends a chat block-user request, built once in the constructor, and posts the server's response
 * as a tagged event. The tag includes the target uid, so operations for different uids get
 * different tags.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.presenter.UserChatPresenter.FriendStatus;
import com.baidu.image.protocol.ChatBlockUser.ChatBlockUserRequest;
import com.baidu.image.protocol.ChatBlockUser.ChatBlockUserResponse;
import com.baidu.image.protocol.ProtocolWrapper;

public class BlockUserOperation extends NormalOperation {

	/**
	 * Built fully in the constructor and read by both doWork and getTag.
	 */
	private ChatBlockUserRequest request = null;

	public BlockUserOperation(String uid, String guid,
			FriendStatus isdefriend) {
		request = new ChatBlockUserRequest();
		request.setUid(uid);
		request.setGuid(guid);
		// The FriendStatus value is reduced to its wire value here.
		request.setIsdefriend(isdefriend.getValue());
	}

	@Override
	protected boolean doWork() {
		ProtocolWrapper<ChatBlockUserResponse> wrapper = new ProtocolWrapper<ChatBlockUserResponse>();
		ChatBlockUserResponse response = wrapper
				.send(request);
		// The response is posted without checking its code or whether it is null, and doWork
		// returns true whatever the outcome.
		postTaggedEvent(response);
		return true;
	}

	@Override
	public String getTag() {
		return "BlockUserOperation" + "uid" + request.getUid();
	}
}
