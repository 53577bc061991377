// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2;

import com.baidu.sapi2.utils.enums.SocialType;

public class SapiAccount {
    public String uid;
    public String username;
    public String displayname;
    public String bduss;
    public String ptoken;
    public String stoken;
    /** The mobile number bound on the bind-mobile page. */
    String mobile;
    String socialPortrait;
    SocialType socialType;
    String firstShareField;
    String secondShareField;
    String thirdShareField;

    public String getSocialPortrait() {
        return socialPortrait;
    }

    public boolean isSocialAccount() {
        return socialType != null;
    }

    /** "social" for an account signed in through another site, else "normal". */
    public String getAccountType() {
        return isSocialAccount() ? "social" : "normal";
    }

    void mergeFrom(SapiAccount other) {
        if (other.uid != null) {
            uid = other.uid;
        }
        if (other.username != null) {
            username = other.username;
        }
        if (other.displayname != null) {
            displayname = other.displayname;
        }
        if (other.bduss != null) {
            bduss = other.bduss;
        }
        if (other.ptoken != null) {
            ptoken = other.ptoken;
        }
        if (other.stoken != null) {
            stoken = other.stoken;
        }
        if (other.socialPortrait != null) {
            socialPortrait = other.socialPortrait;
        }
        if (other.socialType != null) {
            socialType = other.socialType;
        }
    }

    /** The account of this name (of this other site, if any), with the same tokens at each sign-in. */
    static SapiAccount signIn(String name, SocialType socialType) {
        SapiAccount account = new SapiAccount();
        account.username = name;
        account.displayname = name;
        account.uid = String.valueOf(name.hashCode() & 0x7fffffffL);
        account.bduss = token("bduss", socialType, name);
        account.ptoken = token("ptoken", socialType, name);
        account.stoken = token("stoken", socialType, name);
        account.socialType = socialType;
        return account;
    }

    private static String token(String kind, SocialType socialType, String name) {
        return java.util.UUID.nameUUIDFromBytes((kind + ":" + socialType + ":" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }
}
