/*
 * Requests the choice list for the current user. doWork copies the current user's uid and tags
 * into a request, adds the choice list when it is not null, sends the request once and delivers
 * the response, always returning true. The choice list starts as an empty string, and passing null
 * to setChoiceList leaves it off the request.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.choice.BrowserChoiceRequest;
import com.baidu.image.protocol.choice.BrowserChoiceResponse;

public class SpecialChoiceOperation extends NormalOperation {
    private String choiceList = "";

    @Override
    protected boolean doWork() {
        BrowserChoiceRequest request = new BrowserChoiceRequest();
        request.setUid(BaiduImageApplication.getCurrentUser().getUid());
        request.setTags(BaiduImageApplication.getCurrentUser().getTags());
        if (null != choiceList) {
            request.setChoiceList(choiceList);
        }
        ProtocolWrapper<BrowserChoiceResponse> sender = 
                new ProtocolWrapper<BrowserChoiceResponse>();
        BrowserChoiceResponse response = sender.send(request);

        onResponse(response);

        return true;
    }

    public void setChoiceList(String choiceList) {
        this.choiceList = choiceList;
    }

    @Override
    public String getTag() {
        return SpecialChoiceOperation.class.getSimpleName();
    }
}
