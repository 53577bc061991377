/*
 * Deletes one of a user's pictures through a retrying, persistable operation whose request is
 * built once in the constructor from the uid and picture id. doWork sends it with the limit from
 * maxRetryTimes(). Only on code 0 does it post a TitledCount with count 4 and the picture id as
 * its title; no tagged event is posted. enqueue and onInit keep the request in a Bundle under
 * "request".
 */
package com.baidu.image.operation;

import android.os.Bundle;

import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.model.TitledCount;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.picoperation.DeletePicsRequest;
import com.baidu.image.protocol.picoperation.DeletePicsResponse;

public class DeletePicsOperation extends RetryingPersistenceOperation {
    String uid;

    String picId;

    DeletePicsRequest request;

    public DeletePicsOperation(String uid, String picId) {
        this.uid = uid;
        this.picId = picId;
        request = new DeletePicsRequest();
        request.setUid(uid);
        request.setPicId(picId);
    }

    @Override
    protected boolean doWork() {
        DeletePicsResponse response = new ProtocolWrapper<DeletePicsResponse>()
                .send(request, maxRetryTimes());

            // The count here is 4, where DeleteCollectOperation uses 5 for the same kind of event.
            if (response.getCode() == 0) {
                TitledCount mTitledCount = new TitledCount();
                mTitledCount.setCount(4);
                mTitledCount.setTitle(request.getPicId());
                postEvent(mTitledCount);
            }

        return true;
    }

    @Override
    public String getTag() {
        return DeletePicsOperation.class.getName() + ",uid = " + uid + ",picid = " + picId;
    }

    @Override
    protected void enqueue(Bundle outState) {
        outState.putParcelable("request", request);
        super.enqueue(outState);
    }

    @Override
    protected void onInit(Bundle state) {
        request = state.getParcelable("request");
        super.onInit(state);
    }
}
