/*
 * Sends a top-list request supplied by the caller and posts the response as a tagged event.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.foundtop.FoundTopRequest;
import com.baidu.image.protocol.foundtop.FoundTopResponse;

/**
 * 拉取榜单
 *
 */
public class TopListOperation extends NormalOperation{

	private FoundTopRequest  request;
	
	public TopListOperation(FoundTopRequest  request){
		this.request=request;
	}
	
    @Override
    public String getTag() {
        return "GetTopListOperation";
    }

    @Override
    protected boolean doWork() {
    	ProtocolWrapper<FoundTopResponse> wrapper
        = new ProtocolWrapper<FoundTopResponse>();
    	 // The response is posted unchecked, and the method returns false in every case.
    	 FoundTopResponse response = wrapper.send(request);
         boolean res = false;
         postTaggedEvent(response);
         return res;
    }
}
