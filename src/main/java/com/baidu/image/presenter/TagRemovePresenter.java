/*
 * Removes a tag from a picture and keeps two tag views in step. requestRemoveTag remembers the tag
 * and starts a TagPictureOperation for its word. On a response with code 101, the first tag with
 * that word is removed from the tag list and its container is redrawn. The word is then deleted
 * from the local database, and the search tag list is rebuilt from the remaining records.
 * selectedTag is cleared after every response.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.TagPictureOperation;
import com.baidu.image.protocol.tagpicture.TagPictureResponse;
import com.baidu.image.view.TagFlowContainer;

import java.util.ArrayList;
import java.util.List;

public class TagRemovePresenter extends EventSubscriber<TagPictureResponse> {
    private Context context;
    private TagFlowContainer tagContainer;
    private ArrayList<TagModel> tags;
    private TagFlowContainer searchTagContainer;
    private ArrayList<TagModel> searchTags;
    /**
     * Tag whose removal is pending, set by requestRemoveTag and read when the response arrives.
     */
    private TagModel selectedTag;

    public TagRemovePresenter(Context context, TagFlowContainer tagContainer, ArrayList<TagModel> tags, TagFlowContainer fl,
            ArrayList<TagModel> searchModels) {
        this.context = context;
        this.tagContainer = tagContainer;
        this.searchTagContainer = fl;
        this.searchTags = searchModels;
        this.tags = tags;
    }

    @Override
    protected void onEvent(TagPictureResponse response) {
        // Only code 101 counts as a removal; any other code, or a null response, leaves the lists
        // untouched.
        if (response != null && response.getCode() == 101) {
            removeSelectedTagLocally();
        }
        this.selectedTag = null;
    }


    private void removeSelectedTagLocally() {
        if (tags == null || tags.size() <= 0 || selectedTag == null) {
            return;
        }
        // Linear search by word; removing "sea" from ["sky","sea"] stops at i = 1.
        int i = 0;
        for (; i < tags.size(); ++i) {
            if (tags.get(i).getWord().equals(selectedTag.getWord())) {
                break;
            }
        }
        // i equals the size when no tag matched, so nothing is removed and no toast is shown.
        if (i >= tags.size()) {
            return;
        }
        TagModel model = tags.get(i);
        tags.remove(i);
        tagContainer.refreshViews();
        Toast toast = BIToast.createResToast(context, R.string.tag_picture_tag_removed, Toast.LENGTH_SHORT);
        toast.show();

        if (searchTagContainer != null && searchTags != null) {
            // The search list is rebuilt only when the database delete succeeds and findAll
            // returns a list. Records with empty content are skipped, and each rebuilt tag gets
            // type 0.
            if (BaiduImageApplication.getInstance().getDbManager().getBaseDb().delete(model.getWord())) {
                List<CommonRecord> newSearchTags = BaiduImageApplication.getInstance().getDbManager().getBaseDb().findAll();
                if (newSearchTags != null) {
                    searchTags.clear();
                    for (CommonRecord record : newSearchTags) {
                        if (TextUtils.isEmpty(record.content)) {
                            continue;
                        }
                        TagModel tag = new TagModel(record.content);
                        tag.setType(0);
                        searchTags.add(tag);
                    }
                    searchTagContainer.removeAllViews();
                    searchTagContainer.setTagData(searchTags);
                    searchTagContainer.refreshViews();
                }
            }
        }

    }

    public void requestRemoveTag(TagModel model) {
        this.selectedTag = model;
        TagPictureOperation operation = new TagPictureOperation(model.getWord());
        operation.bindRequester(this);
        operation.execute();
    }
}
