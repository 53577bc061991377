/*
 * Deletes every row of the application's base database, then posts an empty ArrayList as a tagged
 * event, so subscribers receive an empty list only after the delete call has returned.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;

import java.util.ArrayList;

/**
 * @file ClearHistoryTagOperation.java
 * 
 * @desc clear history tag operation
 */
public class ClearHistoryTagOperation extends NormalOperation {

    @Override
    public String getTag() {
        return "ClearHistoryTagOperation";
    }

    @Override
    protected boolean doWork() {
        BaiduImageApplication.getInstance().getDbManager().getBaseDb().deleteAll();
        postTaggedEvent(new ArrayList<>());
        return false;
    }

}
