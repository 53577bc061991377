/*
 * Copies one browse-search recommend response into a FeedQuery, so the query builds up results
 * across pages. Some parts are replaced on each call (tags, terms, the leading activity entry, the
 * paged user and filter lists), while others are appended (suggested words, pictures, atlas pics).
 * The single mapResponse call works in a fixed order: the searching flag is set last, after both
 * the pictures and the activity entry have been added to the parcelable list. Nothing changes when
 * the response carries no data.
 */
package com.baidu.image.pagination;

import com.baidu.image.model.ActiveModel;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.FeedQuery;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendResponse;
import com.baidu.image.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看列表
 */
public class BrowseSearchResponseMapper {
    /**
     * The response must be non-null because it is dereferenced at once; place is only touched when
     * the response has data.
     */
    public void mapResponse(BrowseSearchRecommendResponse response,
                            FeedQuery place) {

        if (response.getData() != null) {
            List<UserInfoProtocol> vipList;
            List<PicProtocol> picList;
            List<TagProtocol> seList;
            List<TermProtocol> termList;
            List<RsProtocol> rsList;

            if (response.getData().getTagList() != null) {
                // The tag list is replaced: after the clear, the insert index is 0, so the new
                // tags are exactly the response's list. A null tag list keeps the old tags.
                place.getTagProtocols().clear();
                place.getTagProtocols().addAll(place.getTagProtocols().size(),
                        response.getData().getTagList());

            }

            vipList = response.getData().getVipList();
            if (vipList != null && vipList.size() > 0) {
                // Users are split into pages of four; for example, 10 users give pages of 4, 4 and
                // 2. With no users, the previous sort info is kept.
                UserPagedList pagedList = new UserPagedList();
                pagedList.setPageSize(4);
                pagedList.setItems(vipList);

                place.setSortInfo(pagedList);
            }

            // Both values are copied straight from the response on every call, overwriting those
            // from earlier pages.
            place.setPageIndex(response.getData().getTrustDomainFlag());
            place.setPageSize(response.getData().getSeNum());
            seList = response.getData().getSeList();
            if (seList != null && seList.size() > 0) {
                // Only the word of each suggested tag is kept. The new models are appended, so
                // suggestions pile up across pages.
                List<TagModel> models = new ArrayList<TagModel>();
                for (TagProtocol protocol : seList) {
                    TagModel model = new TagModel();
                    model.setWord(protocol.getWord());
                    models.add(model);
                }
                place.getTagModels().addAll(place.getTagModels().size(), models);
            }


            picList = response.getData().getPicList();
            if (picList != null && picList.size() > 0) {
                for (PicProtocol p : picList) {
                    // Each picture's ratio is worked out from its own height and width before it
                    // is stored, so readers of the list get it already computed.
                    p.setRatio(
                            UiUtils.getRatio(p.getHeight(), p.getWidth())
                    );
                }
                place.getParcelables().addAll(place.getParcelables().size(), picList);
            }

            // Atlas pics are built from the response's picture list and appended, just like the
            // pictures.
            AtlasModel atlasModel = new AtlasModel(response.getData().getPicList());
            place.getAtlasPics().addAll(atlasModel.getModels());

            termList = response.getData().getTermList();
            // A non-null but empty term list still clears the old terms; only a null list keeps
            // them.
            if (termList != null) {
                place.getTermProtocols().clear();
                place.getTermProtocols().addAll(termList);
            }

            List<ActiveProtocol> activityLists = response.getData().getActivities();
            // A fresh ActiveModel is built on every call but stored only when activities exist;
            // otherwise any earlier activity entry at index 0 stays.
            ActiveModel model = new ActiveModel();
            if (activityLists != null && activityLists.size() > 0) {
                model.getActiveList().addAll(model.getActiveList().size(), activityLists);
                // The activity model goes in at index 0, ahead of the pics appended above; an earlier
                // page's activity model there is replaced.
                if (place.getParcelables().size() > 0 && place.getParcelables().get(0) instanceof ActiveModel) {
                    place.getParcelables().set(0, model);
                } else {
                    place.getParcelables().add(0, model);
                }
            }

            //筛选条件
            rsList = response.getData().getRsList();
            if (rsList != null && rsList.size() > 0) {
                // Filter options are paged five at a time; for example, 12 give pages of 5, 5 and
                // 2. A missing or empty list keeps the previous filter info.
                RsList pagedList = new RsList();
                pagedList.setPageSize(5);
                pagedList.setItems(rsList);
                place.setFilterInfo(pagedList);
            }

            // searching becomes true when the list holds anything, including a lone activity entry
            // with no pictures.
            if (place.getParcelables().size() > 0) {
                place.searching = true;
            } else {
                place.searching = false;
            }
        }

    }
}
