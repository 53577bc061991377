/*
 * Keeps the home-page channel lists as static shared state. configToList fills both lists from
 * stored or bundled JSON, addChannels appends new channels from the server index,
 * refreshSubscribed rebuilds the subscribed list from the full list, and saveConfig writes the
 * full list back. Changes to items become visible in mSubedItems only after refreshSubscribed.
 */
package com.baidu.image.viewimage.model;

import android.content.Context;

import com.app.common.util.ChannelReader;
import com.app.common.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 首页频道：mAllItems 为全部频道，mSubedItems 为已订阅的频道（按顺序）. 配置存在偏好设置的
 * page_config 中，没有时读安装包内的 channels 文件.
 */
public class PageGridPage {
    /**
     * Preference key holding the saved channel JSON array; it is written by saveConfig.
     */
    static final String CONFIG_KEY = "page_config";
    static final String DEFAULT_CONFIG = "channels";

    /**
     * Static and mutable; every caller shares these two lists.
     */
    public static List<PageGridItem> mAllItems = new ArrayList<PageGridItem>();
    public static List<PageGridItem> mSubedItems = new ArrayList<PageGridItem>();

    /**
     * 读出频道配置，填入 mAllItems 和 mSubedItems. 配置为数组，每项有 name、url、icon、index、sub.
     */
    public static void configToList(Context context) {
        // Saved settings take priority; the bundled file is read only when nothing is saved.
        String config = PreferenceUtils.get(context, CONFIG_KEY);
        if (PreferenceUtils.isEmpty(config)) {
            config = ChannelReader.read(context, DEFAULT_CONFIG);
        }
        // Both lists are cleared even when no config is found, leaving them empty.
        mAllItems.clear();
        mSubedItems.clear();
        if (PreferenceUtils.isEmpty(config)) {
            return;
        }
        // If parsing fails midway, the items read so far stay and are still used below.
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // A missing index defaults to the array position and a missing sub to 1
                // (subscribed); e.g. the third item without an index gets 2.
                mAllItems.add(new PageGridItem(json.optString("name"), json.optString("url"),
                        json.optString("icon"), json.optInt("index", i), json.optInt("sub", 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every successful read so the subscribed list matches mAllItems.
        refreshSubscribed();
    }

    /**
     * 服务端首页索引（data.cms_content 为各栏目的数组，栏目名即频道标签）中本地还没有的频道，订阅后加在最后.
     */
    public static void addChannels(JSONObject response) {
        try {
            // cms_content is a string that holds JSON array text, so it is parsed again; each
            // element's keys are channel names.
            JSONArray columns = new JSONArray(response.getJSONObject("data").getString("cms_content"));
            for (int i = 0; i < columns.length(); i++) {
                Iterator<String> names = columns.getJSONObject(i).keys();
                while (names.hasNext()) {
                    String name = names.next();
                    // A name already present is skipped, so repeated server indexes add no
                    // duplicates.
                    if (PreferenceUtils.findItemIndex(mAllItems, name) == -1) {
                        // The index equals the list size, so a new channel sorts after existing
                        // ones; name serves as tag too. Neither the subscribed list nor the saved
                        // config is updated here.
                        mAllItems.add(new PageGridItem(name, name, "", mAllItems.size(), 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 由 mAllItems 重排已订阅的频道 */
    public static void refreshSubscribed() {
        // Any non-zero flag counts as subscribed.
        List<PageGridItem> subscribed = new ArrayList<PageGridItem>();
        for (PageGridItem item : mAllItems) {
            if (item.getIsSubscribed() != 0) {
                subscribed.add(item);
            }
        }
        // Sorted with ItemIndexComparator before replacing the contents.
        Collections.sort(subscribed, new ItemIndexComparator());
        mSubedItems.clear();
        mSubedItems.addAll(subscribed);
    }

    /** 把当前的频道、顺序和订阅状态存入偏好设置 */
    public static void saveConfig(Context context) {
        // Writes all channels, subscribed or not, with their order and flag.
        JSONArray array = new JSONArray();
        try {
            for (PageGridItem item : mAllItems) {
                JSONObject json = new JSONObject();
                json.put("name", item.getName());
                json.put("url", item.getUrl());
                json.put("icon", item.getIcon());
                json.put("index", item.getItemIndex());
                json.put("sub", item.getIsSubscribed());
                array.put(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure nothing is saved, so the previous config stays.
            return;
        }
        PreferenceUtils.put(context, CONFIG_KEY, array.toString());
    }
}
