/*
 * Logs in to the passport service with an account and password and returns the session token,
 * keeping the parsed response in a shared static map. getUid reads that map, so it returns the uid
 * only after getBduss has reached the server, and the value comes from the most recent such call.
 */
package com.baidu.im.frame.utils;

import com.baidu.im.constant.Constant;

import java.util.HashMap;

/**
 * 账户工具类
 *
 */
public class AccountUtil {
    /**
     * Null until the first login request with valid input; each later request replaces it, even
     * one whose errno is not 0.
     */
    public static HashMap<String, Object> responses;

    /**
     * 获取BDUSS
     *
     * @param account  账户
     * @param password 密码
     * @return BDUSS
     */
    public static String getBduss(String account, String password) {
        String bduss = null;
        if (!StringUtil.isStringInValid(account) && !StringUtil.isStringInValid(password)) {
            String urlPrefix = Constant.buildMode.getPassport() + "/v2/sapi/login";
            String parm = BdimussUtil.GetPassportParams(account, password);
            String[] response = HttpClientUtil.GetPostResponse(urlPrefix, parm, null, Constant.buildMode.getPassport(), 20000);
            responses = BdimussUtil.parsePassportResponse(response[0]);
            // bduss is returned only when errno is present and equals 0; any other errno, or none,
            // gives null.
            if (responses.get("errno") != null && ((Integer)responses.get("errno")) == 0) {
                bduss = (String)responses.get("bduss");
            }
        }
        return bduss;
    }

    /**
     * 获取UID
     *
     * @return UID
     */
    public static String getUid() {
        String sUid = null;
        if (responses != null && responses.containsKey("uid")) {
            sUid = responses.get("uid").toString();
        }
        return sUid;
    }
}
