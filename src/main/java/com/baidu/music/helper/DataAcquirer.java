/*
 * Fills a BaseObject with data for a URL and parameter map, using a DataCache entry when one is
 * fresh and the network otherwise. The three acquire overloads all lead to the last one, which
 * defaults to a two-hour lifetime and token type 1. On a cache miss or expiry, aquireFromNet
 * resets the object, requests and parses the data, and caches the result. It also reports error
 * -905 to SDKEngine's interface according to the token type.
 */
package com.baidu.music.helper;

import android.content.Context;

import com.baidu.cache.CacheExpiredException;
import com.baidu.cache.CacheMissException;
import com.baidu.cache.DataCache;
import com.baidu.i.f;
import com.baidu.i.g;
import com.baidu.music.SDKEngine;
import com.baidu.music.model.BaseObject;
import com.baidu.music.net.HttpHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;

import java.util.Map;

/**
 * 从net或者cache中获取数据
 * 
 * 
 * @param <T>
 */
public class DataAcquirer<T extends BaseObject> {
    private static final String TAG = "DataAcquirer";
    
    /**
     * 1000 * 60 * 60 * 2 = 7,200,000 ms.
     */
    private static final long VALID_TIME = 1000 * 60 * 60 * 2; // 缓存时间，2小时

    /**
     * 用于获取缓存有效时间为DEFAULT的数据
     * 
     * @param context
     * @param url
     * @param params
     * @param baseObject
     * @return
     */
    public T acquire(Context context, String url, Map<String, String> params, T baseObject) {
        return acquire(context, url, params, baseObject, VALID_TIME);
    }

    /**
     * 用于获取有缓存需求的数据
     * 
     * @param context
     * @param url
     * @param params
     * @param baseObject
     * @param validTime
     * @return
     */
    public T acquire(Context context, String url, Map<String, String> params, T baseObject, long validTime) {
        return acquire(context, url, params, baseObject, validTime, 1);
    }

    /**
     * 用于获取有缓存需求的数据,tokenType token类型，1为ordinary，2为account
     * 
     * @param context
     * @param url
     * @param params
     * @param baseObject
     * @param validTime
     * @param tokenType
     * @return
     */
    public T acquire(Context context, String url, Map<String, String> params, T baseObject, long validTime, int tokenType) {
        // Nothing is fetched when baseObject is null or g.a(url) holds; the argument is handed
        // back as is.
        if (null == baseObject || g.a(url)) {
            return baseObject;
        }

        // A non-positive validTime bypasses the cache read, and the key passed on is null.
        if (validTime <= 0) {
        	baseObject = aquireFromNet(context, url, tokenType, params, baseObject, validTime, null);
        } else {
            // The key depends on the URL and every parameter, so calls that differ in any
            // parameter do not share cache entries.
            String key = createCacheKey(url, params);
            // load from cache
            try {
                baseObject = (T) DataCache.getInstance(context).getCacheData(key, baseObject);
            } catch (CacheExpiredException e) {
            	// The return value is not reassigned here; aquireFromNet fills baseObject in place
            	// and returns the same reference, which the final return hands back.
            	aquireFromNet(context, url, tokenType, params, baseObject, validTime, key);
            } catch (CacheMissException e) {
            	aquireFromNet(context, url, tokenType, params, baseObject, validTime, key);
            }
        }
        return baseObject;
    }
    
    private T aquireFromNet(Context context, String url, int tokenType, Map<String, String> params, T baseObject, long validTime, String key){
    	// load from net
        if (null != baseObject) {
            // When offline, no request is made and only the error code -900 is set on the object.
            if (!NetworkUtil.isNetworkConnected(context)) {
                baseObject.setErrorCode(-900);
            } else {
                // Resetting first keeps state from an earlier use of this object from mixing with
                // the new response.
                baseObject.resetState();
                LogUtil.d("load from net key : " + url + HttpHelper.buildParamsString(params));
                String data = HttpHelper.execute(context, url, tokenType, params, baseObject);
                baseObject.parse(data);

                // The result is stored only when it parsed without an error code.
                DataCache.getInstance(context).putCacheData(key, baseObject, validTime);
                
                //处理token验证出错消息
                if (baseObject.getErrorCode() == -905) {
                    // Type 1 calls onOrdinaryInvalid and type 2 calls onAccountTokenInvalid; other
                    // token types get no callback.
                    if (tokenType == 1) {
                        LogUtil.d(TAG, "the ordinary  token is invalid");
                        // ordinary 类型数据
                        SDKEngine.getInstance().getInterface().onOrdinaryInvalid();

                    } else if (tokenType == 2) {
                        LogUtil.d(TAG, "the account  token is invalid");

                        // account 类型数据
                        SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
                    }
                }
            }
        }
        return baseObject;
    }

    private String createCacheKey(String url, Map<String, String> params) {
        // Concatenates the URL with the built parameter string and passes the result through f.a.
        String key = url + HttpHelper.buildParamsString(params);
        return f.a(key);
    }
}
