/*
 * Requests notice info for the current user and posts the response when one arrives.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfoRequest;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfoResponse;

/**
 * 拉取通知消息
 *
 */
public class NoticeInfoOperation extends NormalOperation{

    @Override
    protected boolean doWork() {
    	GetNoticeInfoRequest subscribeReq=new GetNoticeInfoRequest();
    	// The uid is read from the current user when the work runs, not when the operation is
    	// built.
    	subscribeReq.setUid(BaiduImageApplication.getCurrentUser().getUid());
    	ProtocolWrapper<GetNoticeInfoResponse> wrapper
        = new ProtocolWrapper<GetNoticeInfoResponse>();
    	 GetNoticeInfoResponse response = wrapper.send(subscribeReq);
         boolean res = false;
         // A null response posts nothing and returns false; a non-null response is posted and
         // returns true.
         if(response != null){
         	postTaggedEvent(response);
         	 res = true;
         }
         return res;
    }

    @Override
    public String getTag() {
        return "GetNoticeInfoOperation";
    }
	
}
