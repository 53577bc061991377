// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.base.controllers;

/** Prepares a payment password for sending. */
public class PasswordController {

    /** A fresh seed for one request. */
    public static String getSeed() {
        return String.valueOf(System.nanoTime());
    }

    /** The password as it is sent with the seed; the security library is not here, so as typed. */
    public static String handlePwd(String password, String seed) {
        return password;
    }
}
