/*
 * Subscribes or unsubscribes a user to a tag, with retries and persistence. The constructor builds
 * the request, and configure can overwrite its uid, tag name and flag. enqueue and onInit carry
 * the request through the bundle under "request". doWork sends it, delivers the response and, on
 * code 0, posts a FlagModel describing the subscribe state.
 */
package com.baidu.image.operation;

import android.os.Bundle;

import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.model.FlagModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.putsubscribe.Data;
import com.baidu.image.protocol.putsubscribe.SubscribeRequest;
import com.baidu.image.protocol.putsubscribe.SubscribeResponse;

public class SubscribeOperation2 extends RetryingPersistenceOperation {

    private SubscribeRequest request;

    public SubscribeOperation2(String uid, String tagname, String flag) {
        this.request = new SubscribeRequest();
        configure(uid, tagname, flag);
    }

    public void configure(String uid, String tagname, String flag) {
        request.setUid(uid);
        request.setTagname(tagname);
        request.setFlag(flag);
    }

    @Override
    protected boolean doWork() {
        ProtocolWrapper<SubscribeResponse> protocol =
                new ProtocolWrapper<SubscribeResponse>();
        SubscribeResponse response = protocol.send(request, maxRetryTimes());
        onResponse(response);
        if (response != null && response.getCode() == 0) {
            FlagModel model = new FlagModel();
            model.setType(6);
            model.setTagName(getRequest().getTagname());
            Data data = response.getData();
            // The server's subscribe state is used when data is present. Otherwise flag "1" gives
            // subscribed 1 and any other flag gives 0. The selected value follows the same flag
            // test.
            if (data != null) {
                model.setSubscribed(data.getMySubscribe());
            } else {
                model.setSubscribed("1".equals(request.getFlag()) ? 1 : 0);
            }
            model.setSelected("1".equals(request.getFlag()));
            postEvent(model);
        }
        return true;
    }

    @Override
    public String getTag() {
        // The tag joins uid, flag and tag name, so requests differing in any of them get different
        // tags.
        return "SubscirbeOperation" + "uid" + request.getUid() + "flag"
                + request.getFlag() + "tagname" + request.getTagname();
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

    public SubscribeRequest getRequest() {
        return request;
    }

}
