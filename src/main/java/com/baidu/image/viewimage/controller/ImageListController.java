/*
 * Factory and registry for paged image data sets. Each create method builds a DataSetController
 * subclass for one kind of list: channel, waterfall, news, local favorites, keyword search or
 * similar-image search. It stores the new data set as the current one and returns it. The nested
 * classes differ only in how they build the request URL, which Gson model class they parse into,
 * and which display item each JSON item becomes. Paging parameters come from the data set's
 * getReqStartNo and getPageSize.
 */
package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.model.DisplayItem;
import com.baidu.image.viewimage.model.FavorItem;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.model.ImageListItem;
import com.baidu.image.viewimage.model.MidOrderModel;
import com.baidu.image.viewimage.model.STUInfoImageListItem;
import com.baidu.image.viewimage.model.STUListFilter;
import com.baidu.image.viewimage.model.SearchResultImageListItem;
import com.baidu.image.viewimage.model.WallListItem;
import com.baidu.image.viewimage.model.WaterFallCellItem;
import com.baidu.image.viewimage.model.json.JSONCollectionModel;
import com.baidu.image.viewimage.model.json.JSONDisplayItem;
import com.baidu.image.viewimage.model.json.JSONHallListModel;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageListModel;
import com.baidu.image.viewimage.model.json.JSONSTUListItem;
import com.baidu.image.viewimage.model.json.JSONSTUListModel;
import com.baidu.image.viewimage.model.json.JSONSearchResultItem;
import com.baidu.image.viewimage.model.json.JSONSearchResultListModel;
import com.baidu.image.viewimage.model.json.JSONWallListItem;
import com.baidu.image.viewimage.store.FavorStore;
import com.baidu.net.HttpCallBack;
import com.baidu.net.HttpUtils;
import com.baidu.net.NetRequest;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道图片列表的数据集. 最近创建或点开的数据集由 getDataSet 取得，列表页与大图页共用它.
 */
public class ImageListController {
    /** 频道图片列表接口 */
    static final String CHANNEL_LIST_URL = ImageUrlConfig.API_BASE_URL + "/channel";
    /** 关键词搜图接口 */
    static final String SEARCH_LIST_URL = ImageUrlConfig.API_BASE_URL + "/search";
    /** 识图的相似图片接口 */
    static final String STU_LIST_URL = ImageUrlConfig.API_BASE_URL + "/stu";

    /**
     * Lazily created singleton, so every screen shares the same current data set.
     */
    private static ImageListController sInstance;

    /**
     * Each create method replaces this, so creating another list drops the reference to the
     * previous one.
     */
    private DataSetController<?, ?> currentDataSet;

    public static synchronized ImageListController getInstance() {
        if (sInstance == null) {
            sInstance = new ImageListController();
        }
        return sInstance;
    }

    /**
     * Null until a data set has been created or set.
     */
    public DataSetController<?, ?> getDataSet() {
        return currentDataSet;
    }

    /** 点了某个列表的图片时，大图页取这个列表的数据集 */
    public void setDataSet(DataSetController<?, ?> dataSet) {
        currentDataSet = dataSet;
    }

    /**
     * 按 filter 的频道标签分页取图片，结果以消息发给 handler.
     */
    public DataSetController<JSONWallListItem, ImageListItem> createController(Context context,
            Handler handler, ImageListFilter filter) {
        // The handler receives the result messages, and the filter supplies the channel tags for
        // each page request.
        ChannelImageList dataSet = new ChannelImageList(context, handler, filter);
        currentDataSet = dataSet;
        return dataSet;
    }

    /**
     * 瀑布流用的频道图片列表，每个格子点击时回调 listener.
     */
    public DataSetController<JSONWallListItem, WallListItem> createDataSet(Context context,
            Handler handler, ImageListFilter filter, final WaterFallCellItem.OnItemClickListener listener) {
        // The anonymous subclass only supplies createItem, so each grid cell gets the click
        // listener; the URL and parsing come from WaterFallImageList.
        DataSetController<JSONWallListItem, WallListItem> dataSet = new WaterFallImageList<JSONWallListItem>(
                context, handler, filter, JSONHallListModel.class) {
            @Override
            public WallListItem createItem(JSONWallListItem jsonItem, int position) {
                WallListItem item = new WallListItem(jsonItem, position);
                item.setItemClickListener(listener);
                return item;
            }
        };
        currentDataSet = dataSet;
        return dataSet;
    }

    /**
     * 资讯频道的瀑布流：每条资讯一个格子.
     */
    public DataSetController<JSONNewsImageItem, WallListItem> createNewsDataSet(Context context,
            Handler handler, final WaterFallCellItem.OnItemClickListener listener, ImageListFilter filter) {
        // Same as the channel waterfall, but parses pages as news items, and each cell is built
        // from a JSONNewsImageItem.
        DataSetController<JSONNewsImageItem, WallListItem> dataSet = new WaterFallImageList<JSONNewsImageItem>(
                context, handler, filter, JSONNewsImageListModel.class) {
            @Override
            public WallListItem createItem(JSONNewsImageItem jsonItem, int position) {
                WallListItem item = new WallListItem(jsonItem, position);
                item.setItemClickListener(listener);
                return item;
            }
        };
        currentDataSet = dataSet;
        return dataSet;
    }

    /**
     * 本机收藏的瀑布流：数据取自 FavorStore，不走网络.
     */
    public DataSetController<JSONWallListItem, WallListItem> createFavorDataSet(Context context,
            Handler handler, final WaterFallCellItem.OnItemClickListener listener) {
        // The store is fetched once here and captured by the anonymous subclass.
        final FavorStore store = FavorStore.getInstance(context);
        DataSetController<JSONWallListItem, WallListItem> dataSet = new WaterFallImageList<JSONWallListItem>(
                context, handler, null, JSONHallListModel.class) {
            @Override
            public WallListItem createItem(JSONWallListItem jsonItem, int position) {
                WallListItem item = new FavorItem(jsonItem, position);
                item.setItemClickListener(listener);
                return item;
            }

            @Override
            public String getCacheKey() {
                // The cache key is the store's current JSON text.
                return store.toJson();
            }

            @Override
            public NetRequest createRequest(HttpCallBack callBack) {
                // Returning null tells the caller there is no request to make, so this list never
                // goes to the network.
                return null;
            }
        };
        currentDataSet = dataSet;
        return dataSet;
    }

    /**
     * 关键词搜图的结果：word 为关键词，每张图点击时回调 listener，图片的 tag 为其序号.
     */
    public DataSetController<JSONSearchResultItem, SearchResultImageListItem> createDataSet(Context context,
            Handler handler, final String keyword, final View.OnClickListener listener) {
        DataSetController<JSONSearchResultItem, SearchResultImageListItem> dataSet =
                new ResultImageList<JSONSearchResultItem, SearchResultImageListItem>(context, handler, JSONSearchResultListModel.class) {
            @Override
            String buildUrl() {
                // The page parameters pn and rn come first, then word with the keyword captured
                // from the method argument.
                List<NameValuePair> params = pageParams(this);
                params.add(new BasicNameValuePair("word", keyword));
                return SEARCH_LIST_URL + "?" + HttpUtils.buildQuery(params);
            }

            @Override
            public SearchResultImageListItem createItem(JSONSearchResultItem jsonItem, int position) {
                // The item receives the listener and its position in the list.
                return new SearchResultImageListItem(jsonItem, position, listener);
            }
        };
        currentDataSet = dataSet;
        return dataSet;
    }

    /**
     * 识图的相似图片：按 filter 的 querySign 和 tn 取，每张图点击时回调 listener.
     */
    public DataSetController<JSONSTUListItem, SearchResultImageListItem> createDataSet(Context context,
            Handler handler, final STUListFilter filter, final View.OnClickListener listener) {
        DataSetController<JSONSTUListItem, SearchResultImageListItem> dataSet =
                new ResultImageList<JSONSTUListItem, SearchResultImageListItem>(context, handler, JSONSTUListModel.class) {
            @Override
            String buildUrl() {
                // Built on every page request, so pn reflects the data set's current start index.
                return stuListUrl(this, filter);
            }

            @Override
            public SearchResultImageListItem createItem(JSONSTUListItem jsonItem, int position) {
                return new SearchResultImageListItem(jsonItem, position, listener);
            }
        };
        currentDataSet = dataSet;
        return dataSet;
    }

    /**
     * 识图的相似图片，每张带来源网页，点击时回调 listener.
     */
    public SearchImageController createSearchController(Context context, Handler handler, STUListFilter filter,
            STUInfoImageListItem.OnItemClickListener listener) {
        // Registered as current so the large-image page can read the same list.
        SearchImageController dataSet = new SearchImageController(context, handler, filter, listener);
        currentDataSet = dataSet;
        return dataSet;
    }

    static String stuListUrl(DataSetController<?, ?> dataSet, STUListFilter filter) {
        List<NameValuePair> params = pageParams(dataSet);
        // Both values come from the filter's getters unchanged and are added after pn and rn.
        params.add(new BasicNameValuePair("querySign", filter.getmQuerySign()));
        params.add(new BasicNameValuePair("tn", filter.getmTN()));
        return STU_LIST_URL + "?" + HttpUtils.buildQuery(params);
    }

    static List<NameValuePair> pageParams(DataSetController<?, ?> dataSet) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // pn is the start index and rn the page size, both as decimal strings; a new list is
        // returned on each call, so callers can append their own parameters to it.
        params.add(new BasicNameValuePair("pn", String.valueOf(dataSet.getReqStartNo())));
        params.add(new BasicNameValuePair("rn", String.valueOf(dataSet.getPageSize())));
        return params;
    }

    /**
     * Base for the two search-result lists: a subclass supplies buildUrl and createItem, and this
     * class sends the request and parses the body with Gson.
     */
    abstract static class ResultImageList<J extends JSONDisplayItem, T extends DisplayItem>
            extends DataSetController<J, T> {
        /**
         * The Gson target class, which decides the JSON model each page is parsed into.
         */
        final Class<? extends JSONCollectionModel<J>> modelClass;

        ResultImageList(Context context, Handler handler, Class<? extends JSONCollectionModel<J>> modelClass) {
            super(context, handler);
            this.modelClass = modelClass;
            // Each subclass installs its own collection model after the super constructor has run.
            collectionModel = new MidOrderModel<T>();
        }

        abstract String buildUrl();

        @Override
        public NetRequest createRequest(HttpCallBack callBack) {
            return new NetRequest(buildUrl(), callBack);
        }

        @Override
        public JSONCollectionModel<J> parseModel(String jsonResult) {
            try {
                // Any parse failure, such as malformed JSON, returns null instead of throwing.
                return new Gson().fromJson(jsonResult, modelClass);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onContentLoaded() {
        }
    }

    /**
     * Base for the waterfall lists: requests use the channel URL built from the filter, and the
     * body is parsed into the given model class.
     */
    abstract static class WaterFallImageList<J extends JSONDisplayItem> extends DataSetController<J, WallListItem> {
        final ImageListFilter filter;
        final Class<? extends JSONCollectionModel<J>> modelClass;

        WaterFallImageList(Context context, Handler handler, ImageListFilter filter,
                Class<? extends JSONCollectionModel<J>> modelClass) {
            super(context, handler);
            this.filter = filter;
            this.modelClass = modelClass;
            collectionModel = new MidOrderModel<WallListItem>();
        }

        @Override
        public NetRequest createRequest(HttpCallBack callBack) {
            // Shares ChannelImageList's static URL builder, so waterfall pages send the same tag,
            // flag and paging parameters as the plain channel list.
            return new NetRequest(ChannelImageList.buildUrl(filter, getReqStartNo(), getPageSize()), callBack);
        }

        @Override
        public JSONCollectionModel<J> parseModel(String jsonResult) {
            // As in ResultImageList, parse errors are turned into a null model.
            try {
                return new Gson().fromJson(jsonResult, modelClass);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onContentLoaded() {
        }
    }

    /**
     * 一个频道的图片列表：tag1、tag2、tag3、flags 取自筛选条件，pn 为起始序号，rn 为每页条数.
     */
    static class ChannelImageList extends DataSetController<JSONWallListItem, ImageListItem> {
        /**
         * Supplies the tag, flag and id values for every page request.
         */
        final ImageListFilter filter;

        ChannelImageList(Context context, Handler handler, ImageListFilter filter) {
            super(context, handler);
            this.filter = filter;
            collectionModel = new MidOrderModel<ImageListItem>();
        }

        String buildUrl() {
            // Reads the current start index and page size each time, so every call builds the URL
            // for the next page.
            return buildUrl(filter, getReqStartNo(), getPageSize());
        }

        static String buildUrl(ImageListFilter filter, int pn, int rn) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Only the filter values that are set go into the query; pn and rn are always added
            // after them.
            addParam(params, "tag1", filter.getTag1());
            addParam(params, "tag2", filter.getTag2());
            addParam(params, "tag3", filter.getTag3());
            addParam(params, "flags", filter.getFlags());
            addParam(params, "f_id", filter.getId());
            params.add(new BasicNameValuePair("pn", String.valueOf(pn)));
            params.add(new BasicNameValuePair("rn", String.valueOf(rn)));
            return CHANNEL_LIST_URL + "?" + HttpUtils.buildQuery(params);
        }

        private static void addParam(List<NameValuePair> params, String name, String value) {
            // Null and empty values are both skipped, so the server never receives an empty tag or
            // flag parameter.
            if (value != null && value.length() > 0) {
                params.add(new BasicNameValuePair(name, value));
            }
        }

        @Override
        public NetRequest createRequest(HttpCallBack callBack) {
            return new NetRequest(buildUrl(), callBack);
        }

        @Override
        public JSONCollectionModel<JSONWallListItem> parseModel(String jsonResult) {
            try {
                // Channel pages always parse into JSONHallListModel; a failure returns null.
                return new Gson().fromJson(jsonResult, JSONHallListModel.class);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public ImageListItem createItem(JSONWallListItem jsonItem, int position) {
            // The position passed in is handed to the item unchanged.
            return new ImageListItem(jsonItem, position);
        }

        @Override
        public void onContentLoaded() {
        }
    }
}
