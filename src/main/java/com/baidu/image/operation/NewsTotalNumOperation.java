/*
 * Posts a NewsTotalNum message carrying the count given to the constructor. It uses postEvent
 * rather than postTaggedEvent.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.NewsTotalNum;

public class NewsTotalNumOperation extends NormalOperation {

    private int newsNum = 0;

    public NewsTotalNumOperation(int newsNum) {
        this.newsNum = newsNum;
    }

    @Override
    protected boolean doWork() {
        NewsTotalNum message = new NewsTotalNum();
        message.setNewsNum(newsNum);
        postEvent(message);
        return true;
    }

    @Override
    public String getTag() {
        return "NewsTotalNumOperation";
    }
}
