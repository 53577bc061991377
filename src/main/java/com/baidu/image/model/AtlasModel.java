/*
 * Flattens picture records into one ordered list of per-page models for an atlas viewer. Every
 * constructor starts with an empty list and sends its input through addPics. addPics turns a
 * record with more than one child into one model per child, and any other record into a single
 * model. append and setModels change that same list later, and getModel and getCount read it by
 * position.
 */
package com.baidu.image.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

public class AtlasModel
{

    /**
     * This is the one list that every method reads or replaces. getModels returns it directly, so
     * a caller that changes the returned list changes this model.
     */
    private List<AtlasPicModel> models;

    public AtlasModel()
    {
        models = new ArrayList<>();
    }

    /**
     * Wraps the single record in a one-element list so it goes through the same expansion as the
     * list constructor.
     */
    public AtlasModel(@NonNull PicProtocol picprotocol)
    {
        models = new ArrayList<>();
        models.clear();
        List<PicProtocol> arraylist = new ArrayList<>();
        arraylist.add(picprotocol);
        addPics(arraylist);
    }

    public AtlasModel(@NonNull List<PicProtocol> list)
    {
        models = new ArrayList<>();
        addPics(list);
    }

    // Albums with several pictures are expanded into one model per picture.
    public void addPics(@NonNull List<PicProtocol> list)
    {
        // Null or empty input returns at once and leaves the list as it was.
        if (list == null || list.size() == 0)
        {
            return;
        }
        int k = list.size();
        // Indexes start at 0 on each call, even when the list already holds models from an earlier
        // call or from append.
        int index = 0;
        for (int l = 0; l < k; l++)
        {
            PicProtocol picprotocol = list.get(l);
            List<PicProtocol> objList = picprotocol.getObjList();
            // Only a child list of two or more entries expands. A record with one child or none
            // becomes a single model of the parent itself, so parents with 3, 1 and 0 children
            // give 3 + 1 + 1 = 5 models, indexed 0 to 4.
            if (objList != null && objList.size() > 1)
            {
                int j = objList.size();
                for (int i1 = 0; i1 < j; i1++)
                {
                    PicProtocol child = objList.get(i1);
                    AtlasPicModel model = new AtlasPicModel(child);
                    // If a child lacks user info or has an empty description, it gets the parent's
                    // user, location and description together. A child that has its own
                    // description but no user info therefore has that description replaced.
                    if (child.getUserInfo() == null || TextUtils.isEmpty(child.getDesc()))
                    {
                        child.setUserInfo(picprotocol.getUserInfo());
                        child.setLocation(picprotocol.getLocation());
                        child.setDesc(picprotocol.getDesc());
                    }
                    if (child.getPicId() == null)
                    {
                        child.setPicId(picprotocol.getPicId());
                    }
                    // Only the first page of an album takes the parent's like, gift, collect and
                    // browse state and counts.
                    if (i1 == 0)
                    {
                        child.setLikeUserList(picprotocol.getLikeUserList());
                        child.setIsSetLike(picprotocol.getIsSetLike());
                        child.setGiftUserList(picprotocol.getGiftUserList());
                        child.setIsCollect(picprotocol.getIsCollect());
                        child.setSetBrowseNum(picprotocol.getSetBrowseNum());
                        child.setGiftUserNum(picprotocol.getGiftUserNum());
                        child.setLikeNum(picprotocol.getLikeNum());
                    }
                    child.setSetNum(picprotocol.getSetNum());
                    // Pages are enabled only when the parent's type is 0. Page numbers start at 1,
                    // so the second of 3 children is page 2 of 3.
                    model.setEnabled(picprotocol.getType() == 0);
                    model.setTotalPages(j);
                    model.setCurrentPage(i1 + 1);
                    model.setPicProtocol(child);
                    model.setIndex(index);
                    index++;
                    models.add(model);
                }
            } else
            {
                // Records that are not expanded get only an index here; no page numbers or enabled
                // flag are set.
                AtlasPicModel model = new AtlasPicModel(picprotocol);
                model.setIndex(index);
                index++;
                models.add(model);
            }
        }
    }

    /**
     * Adds the other model's entries as they are, without renumbering their indexes.
     */
    public void append(@NonNull AtlasModel atlasmodel)
    {
        List<AtlasPicModel> list = atlasmodel.getModels();
        models.addAll(list);
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
     */
    public AtlasPicModel getModel(int i)
    {
        return models.get(i);
    }

    public int getCount()
    {
        return models.size();
    }

    public List<AtlasPicModel> getModels()
    {
        return models;
    }

    /**
     * Replaces the list by reference, so later addPics and append calls write into the list passed
     * in.
     */
    public void setModels(List<AtlasPicModel> list)
    {
        models = list;
    }
}
