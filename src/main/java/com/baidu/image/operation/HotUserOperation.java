/*
 * Sends a hot-users request supplied by the caller and posts the response as a tagged event.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.hotusers.HotUsersProtocolRequest;
import com.baidu.image.protocol.hotusers.HotUsersProtocolResponse;

/**
 * 获取热门用户
 */
public class HotUserOperation extends NormalOperation{
	
	private HotUsersProtocolRequest request;
	
	public HotUserOperation(HotUsersProtocolRequest request){
		this.request=request;
	}

	@Override
	public String getTag() {
		return "HotUserOperation";
	}

	@Override
	protected boolean doWork() {
		ProtocolWrapper<HotUsersProtocolResponse> wrapper
		= new ProtocolWrapper<HotUsersProtocolResponse>();        
         // The request object is built by the caller and sent unchanged.
         HotUsersProtocolResponse response = wrapper.send(request);        
         postTaggedEvent(response);
		// Returns false even though the response has already been posted.
		return false;
	}

}
