/*
 * Sends a request, supplied by the caller, for the users who liked a picture, and posts the
 * response as a tagged event.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolRequest;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolResponse;

/**
 * 拉取点赞
 *
 */
public class LikeOperation extends NormalOperation{

	private GetPictureWhoLikeProtocolRequest  request;
	
	public LikeOperation(GetPictureWhoLikeProtocolRequest request){
		this.request=request;
	}
	
    @Override
    public String getTag() {
        return "LikeOperation";
    }

    @Override
    protected boolean doWork() {
    	ProtocolWrapper<GetPictureWhoLikeProtocolResponse> wrapper
        = new ProtocolWrapper<GetPictureWhoLikeProtocolResponse>();
    	 // The response is posted as returned, including null, and the method returns false in
    	 // every case.
    	 GetPictureWhoLikeProtocolResponse response = wrapper.send(request);
         boolean res = false;
         postTaggedEvent(response);
         return res;
    }
}
