/*
 * Supplies atlas pictures page by page from a user's published albums. Each getAtlasPics call
 * sends the stored BrowsePersonalPublishRequest, advances its offset and lasttime from the
 * response, and flattens the albums' pictures into AtlasPicModels. The request is changed in
 * place, so calls must run in sequence and each returns the following page. getAtlasPicsExtra
 * returns the list given at construction, and Parcelable carries the models, user info and request
 * between components.
 */
package com.baidu.image.controller;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishRequest;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishResponse;

import java.util.ArrayList;
import java.util.List;

public class AlbumsGenerator extends AtlasPicSource implements Parcelable {

    BrowsePersonalPublishRequest request;

    UserInfoProtocol userInfo;

    List<AtlasPicModel> picModels;

    /**
     * Reads the fields in the same order writeToParcel writes them: list, user info, request.
     */
    AlbumsGenerator(Parcel in) {
        picModels = in.readArrayList(PicProtocol.class.getClassLoader());
        userInfo = (UserInfoProtocol) in.readValue(UserInfoProtocol.class.getClassLoader());
        request = (BrowsePersonalPublishRequest) in.readValue(BrowsePersonalPublishRequest.class.getClassLoader());
    }

    public AlbumsGenerator(List<AtlasPicModel> picModels, UserInfoProtocol userInfo, BrowsePersonalPublishRequest request) {
        this.picModels = picModels;
        this.userInfo = userInfo;
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(picModels);
        dest.writeValue(userInfo);
        dest.writeValue(request);
    }

    /**
     * Numbers pictures within their own album, so an album of 3 pictures yields pages 1, 2 and 3
     * of 3. An album without pictures returns null. It also attaches userInfo to each PicProtocol
     * before wrapping it.
     */
    private List<AtlasPicModel> toAtlasPics(AlbumProtocol vo) {
        List<PicProtocol> picList = vo.getObjList();
        if (picList == null || picList.isEmpty()) {
            return null;
        } else {
            List<AtlasPicModel> atlasPicVoList = new ArrayList<AtlasPicModel>();
            int i = 1;
            int size = picList.size();
            for (PicProtocol picVo : picList) {
                picVo.setUserInfo(userInfo);
                AtlasPicModel model = new AtlasPicModel(picVo);
                model.setCurrentPage(i++);
                model.setTotalPages(size);
                model.setEnabled(true);
                atlasPicVoList.add(model);
            }
            return atlasPicVoList;
        }
    }

    @Override
    public List<AtlasPicModel> getAtlasPics() {
        BrowsePersonalPublishResponse response = new ProtocolWrapper<BrowsePersonalPublishResponse>().send(request);
        // A null response or nonzero code returns null and leaves the request unchanged, so a
        // retry fetches the same page again.
        if (response == null || response.getCode() != 0) {
            return null;
        }
        String lasttime = response.getData().getLasttime();
        List<AlbumProtocol> albumProtocolList = response.getData().getPicList();
        if (albumProtocolList != null) {
            // pn advances by the number of albums, not pictures: with pn 0 and 5 albums returned,
            // the next request uses pn 5.
            request.setPn(request.getPn() + albumProtocolList.size());
        }
        request.setLasttime(lasttime);

        List<AtlasPicModel> picList = new ArrayList<AtlasPicModel>();
        if (albumProtocolList != null) {
            for (AlbumProtocol album : albumProtocolList) {
                List<AtlasPicModel> addList = toAtlasPics(album);
                if (addList != null) {
                    picList.addAll(addList);
                }
            }
        }
        return picList;
    }

    @Override
    public List<AtlasPicModel> getAtlasPicsExtra() {
        return this.picModels;
    }

    public static final Parcelable.Creator<AlbumsGenerator> CREATOR = new AlbumsGeneratorCreator();

}
