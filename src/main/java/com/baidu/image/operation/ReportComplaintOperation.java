/*
 * Sends a complaint about a picture, a user or a comment, with retries and persistence. One of the
 * report methods fills the shared request before the operation runs. doWork sends that request
 * with the retry count from the base class and delivers the response. enqueue stores the request
 * in the bundle under "request" and onInit reads it back, so a rebuilt operation sends the same
 * request.
 */
package com.baidu.image.operation;

import android.os.Bundle;

import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintRequest;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;

public class ReportComplaintOperation extends RetryingPersistenceOperation {
    
    ReportComplaintRequest request = new ReportComplaintRequest();
    
    public void reportPicture(String uid, String guid, 
            String pid, String url, String reason, String tags) {
        // Each report method sets a different type id (1, 2 or 3) on the one shared request.
        // Fields from an earlier call stay set unless they are overwritten, so the last call
        // before doWork decides the type.
        request.setTypeId(1); 
        request.setUid(uid);
        request.setGuid(guid);
        request.setPid(pid);
        request.setUrl(url);
        request.setReason(reason);
        request.setTags(tags);
    }
 
    public void reportUser(String uid, String guid, String reason) {
        request.setTypeId(2);
        request.setUid(uid);
        request.setGuid(guid);
        request.setPid("0");
        request.setReason(reason);
    }
    
    public void reportComment(String uid, String guid, String reason,
    		String commentId, String commentText, String commentUid) {
    	request.setTypeId(3);
    	request.setUid(uid);
    	request.setGuid(guid);
    	request.setReason(reason);
    	request.setCommentId(commentId);
    	request.setCommentContent(commentText);
    	request.setCommentUid(commentUid);
    }

    @Override
    protected boolean doWork() {
        ProtocolWrapper<ReportComplaintResponse> sender = 
                new ProtocolWrapper<ReportComplaintResponse>();
        ReportComplaintResponse response = sender.send(request, maxRetryTimes());
        onResponse(response);
        return true;
    }

    @Override
    public String getTag() {
        return ReportComplaintOperation.class.getSimpleName();
    }

    @Override
    protected void enqueue(Bundle params) {
        params.putParcelable("request", request);
        super.enqueue(params);
    }

    @Override
    protected void onInit(Bundle params) {
        request = params.getParcelable("request");
        super.onInit(params);
    }

}
