package com.baidu.image.viewimage.sapi;

import com.baidu.image.viewimage.model.json.JSONBase;

/**
 * SmartApi 回调接口
 * 
 */
public interface SmartApiListener {
	/**
	 * 成功时传入解析后的 Obj
	 * 
	 * @param obj
	 *            解析过后的Obj
	 */
	public void onSuccess(final Object obj);

	/**
	 * 收到错误信息
	 * 
	 * @param base
	 *            错误信息，可能为 null
	 */
	public boolean onServerFailure(JSONBase base);

	public void onRequestEnd();
}
