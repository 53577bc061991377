/*
 * Fetches search suggestions for a text. The constructor URL-encodes the text once. doWork appends
 * fixed parameters for the image product and JSON output to it as the wd value, sends the request
 * and delivers the suggestion strings. A null response or a null suggestion list is delivered as
 * an empty list, and the tag is shared with SugSearchTagOperation.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.sugsearch.SugSearchRequest;
import com.baidu.image.protocol.sugsearch.SugSearchResponse;

import java.net.URLEncoder;
import java.util.ArrayList;

public class SugSearchImageOperation extends NormalOperation {
    private String encodeText;

    public SugSearchImageOperation(String text) {
        this.encodeText = URLEncoder.encode(text);
    }

    @Override
    protected boolean doWork() {
        SugSearchRequest request = new SugSearchRequest();
        request.setWd(encodeText + "&prod=image&json=1&ie=utf-8");
        ProtocolWrapper<SugSearchResponse> sender = 
                new ProtocolWrapper<SugSearchResponse>();
        SugSearchResponse response = sender.send(request);
        if (null != response && null != response.getS()) {
            onResponse(response.getS());
        } else {
            onResponse(new ArrayList<String>());
        }
        return true;
    }

    @Override
    public String getTag() {
        return "SugSearchOperation";
    }
}
