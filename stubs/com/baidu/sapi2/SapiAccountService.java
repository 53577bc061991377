// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.GetUserInfoResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SapiAccountService {

    /** Answers the signed-in account's details when bduss is its token, else reports it expired. */
    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        GetUserInfoResult result = new GetUserInfoResult();
        callback.onStart();
        if (account == null || bduss == null || !bduss.equals(account.bduss)) {
            result.resultCode = GetUserInfoResult.ERROR_CODE_BDUSS_EXPIRED;
            result.resultMsg = "bduss expired";
            callback.onBdussExpired(result);
        } else {
            result.resultCode = GetUserInfoResult.RESULT_CODE_SUCCESS;
            result.uid = account.uid;
            result.username = account.username;
            result.displayname = account.displayname;
            result.portrait = account.socialPortrait;
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    /** The account's stoken for each tpl when bduss is its token, else null. */
    public Map<String, String> getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tpls) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        GetTplStokenResult result = new GetTplStokenResult();
        callback.onStart();
        if (account == null || bduss == null || !bduss.equals(account.bduss)) {
            result.resultCode = GetTplStokenResult.ERROR_CODE_BDUSS_EXPIRED;
            result.resultMsg = "bduss expired";
            callback.onFailure(result);
            callback.onFinish();
            return null;
        }
        Map<String, String> tokens = new HashMap<String, String>();
        for (String tpl : tpls) {
            tokens.put(tpl, account.stoken);
        }
        result.resultCode = GetTplStokenResult.RESULT_CODE_SUCCESS;
        result.tplStokenMap = tokens;
        callback.onSuccess(result);
        callback.onFinish();
        return tokens;
    }
}
