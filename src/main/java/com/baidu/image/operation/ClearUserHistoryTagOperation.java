/*
 * Runs the same steps as ClearHistoryTagOperation: deleteAll on the base database, then an empty
 * ArrayList posted as a tagged event once the deletion returns.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;

import java.util.ArrayList;

public class ClearUserHistoryTagOperation extends NormalOperation {
    
    @Override
    public String getTag() {
        return "ClearUserHistoryTagOperation";
    }


    @Override
    protected boolean doWork() {
        BaiduImageApplication.getInstance().getDbManager().getBaseDb().deleteAll();
        postTaggedEvent(new ArrayList<>());
        return false;
    }



}
