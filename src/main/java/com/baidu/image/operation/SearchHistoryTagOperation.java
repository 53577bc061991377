/*
 * Reads every record from the base database and turns each record's content into a TagModel word,
 * keeping the order that findAll returns. The list goes to onResponse. A null result from findAll
 * gives an empty list, and doWork returns false after delivering.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryTagOperation extends NormalOperation {

    @Override
    public String getTag() {
        return SearchHistoryTagOperation.class.getSimpleName();
    }

    @Override
    protected boolean doWork() {
        List<CommonRecord> searchHistoryTagList = BaiduImageApplication.getInstance()
                .getDbManager().getBaseDb().findAll();
        List<TagModel> tagModelList = new ArrayList<TagModel>();
        if (null != searchHistoryTagList) {
            TagModel model;
            for (int i = 0; i < searchHistoryTagList.size(); i++) {
                model = new TagModel();
                model.setWord(searchHistoryTagList.get(i).content);
                tagModelList.add(model);
            }
        }
        onResponse(tagModelList);
        return false;
    }

}
