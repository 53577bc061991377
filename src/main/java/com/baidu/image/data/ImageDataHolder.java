/*
 * Pages through a user's published albums for the detail page. loadMore sends the stored request,
 * flattens each album's pictures into AtlasPicModels tagged with the user and their place in the
 * album, and then moves the request on to the next page. The same request object is mutated on
 * each call, so calls must run one at a time and in order.
 */
package com.baidu.image.data;

import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishRequest;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人发布页进入详情页的数据：已加载的图片，加上取下一页用的请求
 */
public class ImageDataHolder extends DataIterator {

    private List<AtlasPicModel> atlasPics;
    private UserInfoProtocol userInfo;
    private BrowsePersonalPublishRequest request;

    public ImageDataHolder(List<AtlasPicModel> atlasPics, UserInfoProtocol userInfo,
                           BrowsePersonalPublishRequest request) {
        this.atlasPics = atlasPics;
        this.userInfo = userInfo;
        this.request = request;
    }

    /**
     * pn按图集数前进，lasttime带到下一次请求
     */
    @Override
    public List<AtlasPicModel> loadMore() {
        BrowsePersonalPublishResponse response =
                new ProtocolWrapper<BrowsePersonalPublishResponse>().send(request);
        // On failure the method returns before touching the request, so the next call retries the
        // same page with the same pn and lasttime.
        if (response == null || response.getCode() != 0 || response.getData() == null) {
            return null;
        }
        List<AtlasPicModel> models = new ArrayList<AtlasPicModel>();
        List<AlbumProtocol> albums = response.getData().getPicList();
        if (albums != null) {
            // The page number advances by the number of albums, not pictures. For example, pn 0
            // with 20 albums returned gives pn 20, even if some of those albums have no pictures.
            request.setPn(request.getPn() + albums.size());
            for (AlbumProtocol album : albums) {
                List<PicProtocol> pics = album.getObjList();
                // Albums without a picture list add nothing but are still counted in pn.
                if (pics == null) {
                    continue;
                }
                // Index is 1-based within each album. For example, an album of 3 pictures gives
                // indices 1, 2 and 3, each with totalPages 3.
                int index = 1;
                for (PicProtocol pic : pics) {
                    // The protocol objects themselves are changed, so the user info and album set
                    // number also appear on any other reference to them.
                    pic.setUserInfo(userInfo);
                    pic.setSetNum(album.getSetNum());
                    AtlasPicModel atlasPic = new AtlasPicModel(pic);
                    atlasPic.setIndex(index++);
                    atlasPic.setTotalPages(pics.size());
                    atlasPic.setFromAlbum(true);
                    models.add(atlasPic);
                }
            }
        }
        // Updated whenever the response succeeds, even when it lists no albums.
        request.setLasttime(response.getData().getLasttime());
        return models;
    }

    @Override
    public List<AtlasPicModel> getLoadedData() {
        // This is the list given to the constructor; loadMore returns its pages separately and
        // does not add them here.
        return atlasPics;
    }
}
