/*
 * Base for API response models. parse(String) turns the JSON text into an error code plus the
 * subclass's fields and keeps the text. The Cacheable methods write that text to the cache and
 * rebuild objects from it. A missing or malformed body keeps no JSON and marks a parse error.
 */
package com.baidu.music.model;

import com.baidu.cache.Cacheable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开放接口返回数据的基类。parse 读出 error_code（缺省为成功 50000），再交给子类的 parse(JSONObject)
 * 读取各自的字段；原始 json 串同时作为缓存数据保存。
 */
public class BaseObject implements Cacheable, Cloneable {
    /**
     * 请求成功
     */
    public static final int OK = 50000;
    /**
     * 返回数据无法解析
     */
    public static final int ERROR_PARSE = -901;
    /**
     * 网络请求失败
     */
    public static final int ERROR_NETWORK = -902;
    /**
     * 没有可用的 access token，或服务端拒绝了它
     */
    public static final int ERROR_TOKEN_INVALID = -905;

    /**
     * Starts as OK, so a fresh object counts as successful until a request or a parse says
     * otherwise.
     */
    private int mErrorCode = OK;
    private String mJson;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * 重新请求前恢复初始状态
     */
    public void resetState() {
        // Without this reset, a stale ERROR_NETWORK would survive a later null body instead of
        // becoming ERROR_PARSE.
        mErrorCode = OK;
        mJson = null;
    }

    public void parse(String json) {
        JSONObject obj = null;
        if (json != null) {
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                obj = null;
            }
        }
        if (obj == null) {
            // keeps the request's own error (network, token) when there was no data
            if (mErrorCode == OK) {
                setErrorCode(ERROR_PARSE);
            }
            return;
        }
        mJson = json;
        // A body without error_code counts as OK. For example, {"error_code":22005} gives 22005,
        // and the object is then not cacheable.
        setErrorCode(obj.optInt("error_code", OK));
        parse(obj);
    }

    /**
     * 子类读取自己的字段
     */
    protected void parse(JSONObject obj) {
    }

    @Override
    public boolean isCacheable() {
        return mJson != null && mErrorCode == OK;
    }

    @Override
    public String buildCacheData() {
        return mJson;
    }

    @Override
    public Cacheable parseCacheData(String cacheData) {
        parse(cacheData);
        return this;
    }

    @Override
    public BaseObject clone() {
        try {
            // Object.clone is shallow, so a clone shares its item lists with the original.
            return (BaseObject) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
