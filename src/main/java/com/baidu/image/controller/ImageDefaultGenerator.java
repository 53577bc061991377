/*
 * Holds a fixed list of pictures as AtlasPicModels, numbered from 1 with the list size as the page
 * total. getAtlasPics always returns null, so only getAtlasPicsExtra yields pictures. Parcelable
 * carries just the model list.
 */
package com.baidu.image.controller;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

public class ImageDefaultGenerator extends AtlasPicSource implements Parcelable{

    List<AtlasPicModel> picModels;

    ImageDefaultGenerator(Parcel in) {
        picModels = in.readArrayList(PicProtocol.class.getClassLoader());
    }

    /**
     * A null list throws NullPointerException and an empty one gives an empty model list; for 4
     * pictures the pages are 1 to 4 of 4.
     */
    public ImageDefaultGenerator(List<PicProtocol> picList) {
        picModels = new ArrayList<AtlasPicModel>();
        int i = 1;
        int size = picList.size();
        for (PicProtocol picVo : picList) {
            AtlasPicModel model = new AtlasPicModel(picVo);
            model.setCurrentPage(i++);
            model.setTotalPages(size);
            model.setEnabled(true);
            picModels.add(model);
        }

    }

    @Override
    public List<AtlasPicModel> getAtlasPics() {
        return null;
    }

    @Override
    public List<AtlasPicModel> getAtlasPicsExtra() {
        return this.picModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(picModels);
    }

    public static final Parcelable.Creator<ImageDefaultGenerator> CREATOR = new ImageDefaultGeneratorCreator();
}
