// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2;

import com.baidu.sapi2.social.config.BindType;
import com.baidu.sapi2.social.config.Domain;

public class SapiConfig {
    final String tpl;
    final String appId;
    final String appKey;
    final Domain domain;
    final BindType bindType;
    String devicePackageSign;

    public SapiConfig(String tpl, String appId, String appKey, Domain domain, BindType bindType) {
        this.tpl = tpl;
        this.appId = appId;
        this.appKey = appKey;
        this.domain = domain;
        this.bindType = bindType;
    }

    public void setDevicePackageSign(String sign) {
        devicePackageSign = sign;
    }
}
