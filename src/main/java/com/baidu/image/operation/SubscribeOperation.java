/*
 * Sends a subscription request supplied by the caller and posts the response as a tagged event.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.subscribe.GetSubscribeRequest;
import com.baidu.image.protocol.subscribe.GetSubscribeResponse;

/**
 * 拉取订阅
 *
 */
public class SubscribeOperation extends NormalOperation{

	private GetSubscribeRequest  request;
	
	public SubscribeOperation(GetSubscribeRequest request){
		this.request=request;
	}
	
    @Override
    public String getTag() {
        return "GetSubscribeOperation";
    }

    @Override
    protected boolean doWork() {
    	ProtocolWrapper<GetSubscribeResponse> wrapper
        = new ProtocolWrapper<GetSubscribeResponse>();
    	 // The response is posted as returned, with no null check, and the method always returns
    	 // false.
    	 GetSubscribeResponse response = wrapper.send(request);
         boolean res = false;
         postTaggedEvent(response);
         return res;
    }
}
