/*
 * Fetches autocomplete suggestions for a word: the constructor URL-encodes it once, and doWork
 * sends it as the request's wd value and posts the suggestion list.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.sugsearch.SugSearchRequest;
import com.baidu.image.protocol.sugsearch.SugSearchResponse;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * sug搜索，自动完成
 *
 */
public class SugSearchOperation extends NormalOperation {

    private String wordUrlEncode;

    public SugSearchOperation(String word) {
        // The single-argument overload encodes with the platform default charset; e.g. a space
        // becomes "+".
        wordUrlEncode = URLEncoder.encode(word);
    }

    @Override
    protected boolean doWork() {

        SugSearchRequest request = new SugSearchRequest();

        // The suffix is appended after encoding, so its "&" and "=" act as parameter separators
        // instead of being escaped.
        request.setWd(wordUrlEncode + "&prod=image&json=1&ie=utf-8");
        ProtocolWrapper<SugSearchResponse> wrapper = new ProtocolWrapper();
        SugSearchResponse response = wrapper.send(request);

        if (response != null && response.getS() != null) {
            postByIdentity(response.getS());
        } else {
            // An empty list stands in for a missing response or suggestion list, so receivers
            // never get null.
            postByIdentity(new ArrayList<String>());
        }

        return true;
    }

    @Override
    public String getKey() {
        return "SugSearchOperation";
    }
}
