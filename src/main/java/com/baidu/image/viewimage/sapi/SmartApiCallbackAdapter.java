/*
 * Turns SmartApi results into one callback. Success objects are serialized with Gson and reparsed
 * as a JSONObject; a null object or one that does not serialize to a JSON object gives status -1
 * and null. Server failure gives -1 and null, and the stored operation id is passed back every
 * time.
 */
package com.baidu.image.viewimage.sapi;

import com.baidu.image.viewimage.model.json.JSONBase;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 以 onSmartApiCallback(操作名, 状态, 结果) 一个方法接收 SmartApi 结果：成功时状态为 0、结果为解析对象的
 * JSON，失败时状态为 -1、结果为 null.
 */
public abstract class SmartApiCallbackAdapter implements SmartApiListener {
    /**
     * Passed back unchanged on each callback; null with the no-argument constructor.
     */
    private final String operationId;

    public SmartApiCallbackAdapter() {
        this(null);
    }

    public SmartApiCallbackAdapter(String operationId) {
        this.operationId = operationId;
    }

    /**
     * Empty by default; subclasses override it to receive results.
     */
    public void onSmartApiCallback(String operationId, int status, JSONObject response) {
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject response = null;
        if (obj != null) {
            try {
                // A collection serializes to array text, which fails here and ends as status -1.
                response = new JSONObject(new Gson().toJson(obj));
            } catch (Exception e) {
                response = null;
            }
        }
        onSmartApiCallback(operationId, response == null ? -1 : 0, response);
    }

    @Override
    public boolean onServerFailure(JSONBase base) {
        onSmartApiCallback(operationId, -1, null);
        // Returns false after reporting the failure.
        return false;
    }

    @Override
    public void onRequestEnd() {
    }
}
