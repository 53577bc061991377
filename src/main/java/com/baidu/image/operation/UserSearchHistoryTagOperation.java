package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public class UserSearchHistoryTagOperation extends NormalOperation {

    @Override
    public String getTag() {
        return "UserSearchHistoryTagOperation";
    }

    @Override
    protected boolean doWork() {
        // Each stored search-history row's content becomes one TagModel word.
        List<CommonRecord> query = BaiduImageApplication.getInstance().getDbManager().getBaseDb().findAll();

        List<TagModel> models = new ArrayList<TagModel>();
        if (query!=null) {
            for (int i = 0; i < query.size(); i++) {
                TagModel tagModel = new TagModel();
                tagModel.setWord(query.get(i).content);
                models.add(tagModel);
            }
        }
        // A null query result still posts an empty list. The method always returns false.
        postResult(models);
        return false;
    }

}
