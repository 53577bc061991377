/*
 * Builds the app's API requests and turns their responses into model objects for a
 * SmartApiListener. The simple calls (main page config, hot words, suggestions, submitted
 * feedback) build a request through BaseApi helpers and hand it to SmartApiHelper, which replies
 * through its handler. The index, star and wallpaper calls instead run on one shared single-thread
 * executor. Each first delivers locally stored content, from preferences or else ChannelReader,
 * then fetches fresh content with RequestExecutor, delivers that too and stores it under the same
 * key. A listener may therefore get onSuccess twice, and it is called on the worker thread.
 */
package com.baidu.image.viewimage.sapi;

import android.content.Context;

import com.app.common.util.ChannelReader;
import com.app.common.util.PreferenceUtils;
import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.model.IndexFilter;
import com.baidu.image.viewimage.model.StarFilter;
import com.baidu.image.viewimage.model.WallpaperFilterValue;
import com.baidu.image.viewimage.model.WallpaperFilterValue.JSONWallpaperFilter;
import com.baidu.image.viewimage.model.json.JSONBase;
import com.baidu.image.viewimage.model.json.JSONHotSearchList;
import com.baidu.image.viewimage.model.json.JSONIndex;
import com.baidu.image.viewimage.model.json.JSONMainPageItem;
import com.baidu.image.viewimage.model.json.JSONSearchSuggesitons;
import com.baidu.image.viewimage.model.json.JSONStar;
import com.baidu.image.viewimage.model.json.JSONSubStar;
import com.baidu.net.HttpParamsHelper;
import com.baidu.net.RequestExecutor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Insight Api 接口
 * 
 */
public class SmartApiUtils extends BaseApi {

    /**
     * Single worker thread: requestIndex, requestStar and requestWallpaper tasks run one at a time
     * in submission order, so one task's cache read, fetch and cache write never interleave with
     * another's.
     */
    private static ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * 获取主页数据
     */
    public static void getMainPageConfig(Context context,
                                         final SmartApiListener mListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // GET on the navigation endpoint with req=index and no extra parameters; SmartApiHelper
        // decodes the body and parses it as JSONMainPageItem.
        String apiUrl = ImageUrlConfig.API_BASE_URL + "/navigation?req=index";
        HttpUriRequest uri = getHttpGetRequestByApi(context, apiUrl, params);
        SmartApiHelper.callServerApi(context, uri, mListener,
                JSONMainPageItem.class, false);
    }

    /**
     * Parses navigation content into an IndexFilter. The categories sit in data.cms_content as a
     * JSON array encoded in a string, and every key of each element object becomes an index entry.
     * For example, [{"a":{...}},{"b":{...}}] calls addIndex for a and then b, each value parsed as
     * JSONIndex. Content is stored under "index" only after the whole array parses.
     */
    static void processIndexContent(Context context, SmartApiListener mListener,
                                    String content, boolean bWriteToCache) {
        IndexFilter indexFilter = new IndexFilter();

        try {
            // A missing data object makes optJSONObject return null and throws
            // NullPointerException; a missing cms_content gives an empty string, which JSONArray
            // rejects. Both land in the catch.
            String cms_content = new JSONObject(content).optJSONObject("data")
                    .optString("cms_content");
            JSONArray categorys = new JSONArray(cms_content);

            for (int i = 0; i < categorys.length(); ++i) {
                // optJSONObject returns null for a non-object element, and temp.keys() then
                // throws, ending the whole parse with no onSuccess.
                JSONObject temp = categorys.optJSONObject(i);
                Iterator<String> keys = temp.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    indexFilter.addIndex(key,
                            new Gson().fromJson(temp.optString(key),
                                    JSONIndex.class));
                }
            }
            if (bWriteToCache) {
                PreferenceUtils.put(context, "index", content);
            }

            if (mListener != null) {
                // Called directly on the current thread, which for the request methods below is
                // the executor thread.
                mListener.onSuccess(indexFilter);
            }

        } catch (Exception e) {

            e.printStackTrace();
            // Failures are reported only for freshly fetched content; a bad stored copy fails
            // silently and the network fetch still follows.
            if (bWriteToCache && mListener != null) {
                mListener.onServerFailure(null);
            }
        }
    }

    /**
     * Same envelope as processIndexContent, but the array is a flat list classified per element,
     * and each chosen element is re-read as raw text with getString(i) and parsed whole by Gson.
     */
    static void processStarContent(Context context,
                                   SmartApiListener mListener, String content, boolean bWriteToCache) {

        StarFilter starFilter = new StarFilter();

        try {
            String cms_content = new JSONObject(content).optJSONObject("data")
                    .optString("cms_content");
            JSONArray stars = new JSONArray(cms_content);

            for (int i = 0; i < stars.length(); ++i) {
                // getJSONObject throws for a non-object element, aborting the parse into the
                // catch.
                JSONObject temp = stars.getJSONObject(i);
                // sub is checked first, so an element with both sub and a flag becomes a sub-star.
                // optString gives an empty string for a missing flag, so the flag comparisons
                // below never throw, and elements matching no case are ignored.
                if (temp.has("sub")) {
                    starFilter.addSubStar(new Gson().fromJson(stars.getString(i),
                            JSONSubStar.class));
                } else if (temp.optString("flag").equals("sep") == true) {
                    // 跳过分隔项
                } else if (temp.optString("flag").equals("hot-item") == true) {
                    starFilter.setStar(new Gson().fromJson(stars.getString(i),
                            JSONStar.class));
                }
            }
            if (bWriteToCache) {
                PreferenceUtils.put(context, "star", content);
            }

            if (mListener != null) {
                mListener.onSuccess(starFilter);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (bWriteToCache && mListener != null) {
                mListener.onServerFailure(null);
            }
        }
    }

    /**
     * Same parsing and failure rules as processIndexContent, producing a WallpaperFilterValue
     * whose entries are parsed as JSONWallpaperFilter and storing the content under "wall".
     */
    static void processWallContent(Context context,
                                   SmartApiListener mListener, String content, boolean bWriteToCache) {
        WallpaperFilterValue walls = new WallpaperFilterValue(context);

        try {

            String cms_content = new JSONObject(content).optJSONObject("data")
                    .optString("cms_content");
            JSONArray categorys = new JSONArray(cms_content);

            for (int i = 0; i < categorys.length(); ++i) {
                JSONObject temp = categorys.optJSONObject(i);
                Iterator<String> keys = temp.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    walls.addWallPaper(
                            key,
                            new Gson().fromJson(temp.optString(key),
                                    JSONWallpaperFilter.class));
                }
            }

            if (bWriteToCache) {
                PreferenceUtils.put(context, "wall", content);
            }

            if (mListener != null) {
                mListener.onSuccess(walls);
            }

        } catch (Exception e) {

            e.printStackTrace();
            if (bWriteToCache && mListener != null) {
                mListener.onServerFailure(null);
            }
        }
    }

    /**
     * Fetches hot_query; SmartApiHelper pulls data.hot_word out of the reply and parses it as
     * JSONHotSearchList.
     */
    public static void requestHotSearchWords(final Context context,
                                             final SmartApiListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String apiUrl = ImageUrlConfig.API_BASE_URL + "/hot_query";
        SmartApiHelper.requestHotSearchWords(context,
                getHttpRequestByApi(context, apiUrl, params, null), listener,
                JSONHotSearchList.class, false);
    }

    /**
     * Stored content is delivered first, so the listener gets data before the network replies.
     * Preferences under "index" win; the ChannelReader copy is used only when that is empty. The
     * fetch runs either way and, once it parses, replaces the stored copy.
     */
    public static void requestIndex(final Context context,
                                    final SmartApiListener mListener) {
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {

                String content = PreferenceUtils.get(context, "index");

                if (content != null && content.length() > 0) {
                    processIndexContent(context, mListener, content, false);
                } else {
                    content = ChannelReader.read(context, "index");
                    if (content != null && content.length() > 0) {
                        processIndexContent(context, mListener, content, false);
                    }
                }

                HttpGet uri = new HttpGet(ImageUrlConfig.API_BASE_URL + "/navigation?req=index");
                HttpParamsHelper.setupParams(context
                        , uri.getParams());

                // A null result is reported as onServerFailure(null), even if the listener already
                // had onSuccess from a stored copy.
                content = RequestExecutor.getInstance().execute(uri);
                if (content != null) {
                    processIndexContent(context, mListener, content, true);
                } else {
                    if (mListener != null) {
                        mListener.onServerFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 获取 star 数据
     */
    public static void requestStar(final Context context,
                                   final SmartApiListener mListener) {

        // Same stored-then-network sequence as requestIndex, using the "star" key and navigation
        // req=star.
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                String content = PreferenceUtils.get(context, "star");

                if (content != null && content.length() > 0) {
                    processStarContent(context, mListener, content, false);
                } else {
                    content = ChannelReader.read(context, "star");
                    if (content != null && content.length() > 0) {
                        processStarContent(context, mListener, content, false);
                    }
                }

                HttpGet uri = new HttpGet(ImageUrlConfig.API_BASE_URL + "/navigation?req=star");
                HttpParamsHelper.setupParams(context
                        , uri.getParams());

                content = RequestExecutor.getInstance().execute(uri);
                if (content != null) {
                    processStarContent(context, mListener, content, true);
                } else {
                    if (mListener != null) {
                        mListener.onServerFailure(null);
                    }
                }
            }

        });
    }

    /**
     * 获取搜索联想词
     */
    public static void requestSuggestionWords(final Context context,
                                              final String query, final SmartApiListener mListener) {

        // Suggestion query parameters: the user's query goes in wd, and the other values are fixed
        // and sent with every call.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("prod", "image"));
        params.add(new BasicNameValuePair("ie", "utf-8"));
        params.add(new BasicNameValuePair("wd", query));
        params.add(new BasicNameValuePair("callback", "undefined"));
        params.add(new BasicNameValuePair("t", "0.5761232629884034"));

        String apiUrl = ImageUrlConfig.IT_BASE_URL + "/su";
        // Uses the request builder that the sample note names for calls with parameters;
        // SmartApiHelper reads the body, decodes it and parses it as JSONSearchSuggesitons.
        HttpUriRequest uri = getHttpGetRequestByApiWithParams(context, apiUrl, params);
        SmartApiHelper.requestSuggestionWords(context, uri, mListener,
                JSONSearchSuggesitons.class, false);
    }

    /**
     * 获取壁纸信息
     */
    public static void requestWallpaper(final Context context,
                                        final SmartApiListener mListener) {

        // Same stored-then-network sequence as requestIndex, using the "wall" key and navigation
        // req=wall.
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                String content = PreferenceUtils.get(context, "wall");

                if (content != null && content.length() > 0) {
                    processWallContent(context, mListener, content, false);
                } else {
                    content = ChannelReader.read(context, "wall");
                    if (content != null && content.length() > 0) {
                        processWallContent(context, mListener, content, false);
                    }
                }

                HttpGet uri = new HttpGet(ImageUrlConfig.API_BASE_URL + "/navigation?req=wall");
                HttpParamsHelper.setupParams(context
                        , uri.getParams());

                content = RequestExecutor.getInstance().execute(uri);

                if (content != null) {
                    processWallContent(context, mListener, content, true);
                } else {
                    if (mListener != null) {
                        mListener.onServerFailure(null);
                    }
                }
            }
        });
    }

    /*
     * ---------------------- Sample Code ---------------------- -- 没有请求参数时，使用
     * getHttpRequestByApi e.g. uri = getHttpRequestByApi(this, apiUrl, params,
     * null); -- 有请求参数时，使用 getHttpRequestByApiWithParams e.g. uri =
     * getHttpGetRequestByApiWithParams(this, apiUrl, params);
     */
    public static void sample(Context context, final SmartApiListener mListener) {
        // Follows the no-parameter pattern from the note above against a fixed URL, parsing the
        // reply as JSONBase.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String apiUrl = "http://www.sample.url";
        SmartApiHelper
                .callServerApi(context,
                        getHttpRequestByApi(context, apiUrl, params, null),
                        mListener, JSONBase.class, false);
    }


    /**
     * unn is passed as the full request URL with an empty parameter list, and no result type is
     * given to callServerApi.
     */
    public static void submitSuggestion(Context context,
                                        final SmartApiListener mListener, final String unn) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        SmartApiHelper.callServerApi(context,
                getHttpGetRequestByApi(context, unn, params), mListener, null,
                false);
    }
}
