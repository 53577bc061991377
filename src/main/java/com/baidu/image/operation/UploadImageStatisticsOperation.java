package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.operation.DelayedOperation;
import com.baidu.image.framework.utils.DeviceInfoUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.imagestatistics.ReportImageStatisticsRequest;
import com.baidu.image.protocol.imagestatistics.ReportImageStatisticsResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Description 上传图片相关的记录到服务器 ，服务器返回之后删除本地的.
 *
 */

public class UploadImageStatisticsOperation extends DelayedOperation {

	@Override
	public String getTag() {
		return "UploadImageStatisticsOperation";
	}

	/**
	 * 上传本地的统计记录，成功后删除已上传的记录.
	 */
	@Override
	protected boolean doWork() {
		// 无论是否上传成功都返回true
		if (getStatisticsCount() >= 1) {
			// Each run takes at most the 1000 oldest rows, so a larger backlog drains over several
			// runs.
			List<CommonRecord> records = loadStatistics();
			String statisticsValue = toJson(records);

			boolean result = remove(statisticsValue);
			if (result) {
				// Only this batch's rows are deleted, by row id. Records written during the upload
				// stay for the next run.
				deleteUploaded(records);
			}
		}

		// Returns true even when sending fails. Unsent rows stay in the table for a later run.
		return true;
	}

	/**
	 * 获取本地的条目统计记录的条数
	 *
	 * @return
	 */
	private int getStatisticsCount() {
		return AppManager.getInstance().getDataManager().getSecondaryDao().count();
	}

	/**
	 * 加载最老的1000条记录.
	 *
	 * @return
	 */
	private List<CommonRecord> loadStatistics() {
		return AppManager.getInstance().getDataManager().getSecondaryDao().findWithLimit("timestamp asc", 1000);
	}

	/**
	 * 从本地数据中删除已经上传成功的数据.
	 *
	 * @param records
	 */
	private void deleteUploaded(List<CommonRecord> records) {
		if (records != null && records.size() > 0) {
			long[] rowIds = new long[records.size()];
			for (int i = 0; i < records.size(); i++) {
				rowIds[i] = records.get(i).rowId;
			}
			AppManager.getInstance().getDataManager().getSecondaryDao()
					.deleteByIds(rowIds);
		}
	}

	/**
	 * 将list中的串联在一起，通过json的格式，多条item.
	 *
	 * @param statisticsList
	 */
	private String toJson(List<CommonRecord> statisticsList) {
		JSONArray json = new JSONArray();

		if (statisticsList != null && statisticsList.size() > 0) {
			for (CommonRecord r : statisticsList) {
				if (r != null) {
					// Each record's content becomes one array element and null records are
					// skipped. An empty or null list gives "[]".
					json.put(r.content);
				}
			}
		}

		return json.toString();
	}
	
	/**
	 * 发送统计到服务器，出错时返回false.
	 * @param value
	 * @return
	 */
	private boolean remove(String value) {
		// Any exception while building parameters or sending is logged and counts as failure.
		boolean result = false;
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("statistics", value);
			addCommonParams(params);

			result = sendStatistics(params);
		} catch (Exception e) {
			Logger.errorWithStack(getTag(), e);
		}
		return result;
	}

	/**
	 * 发送统计信息.
	 *
	 * @param params
	 * @return
	 */
	private boolean sendStatistics(HashMap<String, Object> params) {
		ReportImageStatisticsRequest request = new ReportImageStatisticsRequest();
		String queryStr = toQueryString(params);
		request.setCode(queryStr);

		ReportImageStatisticsResponse response = new ProtocolWrapper<ReportImageStatisticsResponse>().send(request);
		// Success means the response code string equals "0".
		return response.getCode().equals("0");
	}

	/**
	 * 公有的参数.
	 *
	 * @param params
	 */
	private void addCommonParams(HashMap<String, Object> params) {
		BaiduImageApplication app = BaiduImageApplication.getInstance();
		boolean isLogin = app.getAccountManager().isLoggedIn();
		params.put("islogin", isLogin ? "1" : "0");
		if (isLogin) {
			params.put("uid", BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
		}
		params.put("screen", ScreenUtils.getScreenWidth() + ","
				+ ScreenUtils.getScreenHeight());
		params.put("model", DeviceInfoUtils.getDeviceInfo());
		params.put(
				"net",
				NetworkUtil.getNetworkType() == NetworkType.wifi ? 0 : 1);
		params.put("devType", 0);
		params.put("appversion", "1.5");
	}

	/**
	 * 将HashMap中的数据组织成query的格式.
	 *
	 * @param ps
	 * @return
	 */
	private static String toQueryString(Map<String, Object> ps) {
		String result = "";
		try {
			if (ps != null && !ps.isEmpty()) {
				// The key is removed from the caller's map itself, not from a copy.
				ps.remove(AnalyticsLogger.keyServerUrl);
				StringBuffer sb = new StringBuffer();
				for (Map.Entry<String, Object> entryTmp : ps.entrySet()) {
					String key = entryTmp.getKey();
					String value = String.valueOf(entryTmp.getValue());

					// Only values are URL-encoded with UTF-8; keys are appended as they are. Order
					// follows HashMap iteration, e.g. screen=720,1280 and devType=0 give
					// "screen=720%2C1280&devType=0" or the reverse.
					sb.append(key).append("=")
					.append(URLEncoder.encode(value, "utf-8"))
					.append("&");
				}
				// This drops the trailing '&'. A null or empty map returns "" instead.
				sb.deleteCharAt(sb.length() - 1);
				result = sb.toString();
			}
		} catch (UnsupportedEncodingException e) {
			Logger.errorWithStack("RankLogReportOperation", e);
		}

		return result;
	}

}
