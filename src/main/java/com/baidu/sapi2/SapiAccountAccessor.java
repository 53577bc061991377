/*
 * Lets the share package's abstract accessor read and write three share fields of SapiAccount and
 * merge two accounts, all by direct field access or by delegating to the account itself.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.share.ShareAccountAccessor;

final class SapiAccountAccessor extends ShareAccountAccessor {
    /**
     * Package-private, so only code in com.baidu.sapi2 can create an accessor.
     */
    SapiAccountAccessor() {
    }

    @Override
    protected String getFirstShareField(SapiAccount sapiAccount) {
        return sapiAccount.firstShareField;
    }

    @Override
    protected void setFirstShareField(SapiAccount sapiAccount, String str) {
        sapiAccount.firstShareField = str;
    }

    @Override
    protected String getSecondShareField(SapiAccount sapiAccount) {
        return sapiAccount.secondShareField;
    }

    @Override
    protected void setSecondShareField(SapiAccount sapiAccount, String str) {
        sapiAccount.secondShareField = str;
    }

    @Override
    protected String getThirdShareField(SapiAccount sapiAccount) {
        return sapiAccount.thirdShareField;
    }

    @Override
    protected void setThirdShareField(SapiAccount sapiAccount, String str) {
        sapiAccount.thirdShareField = str;
    }

    @Override
    protected void mergeAccount(SapiAccount sapiAccount, SapiAccount sapiAccount2) {
        // The first account receives the mergeFrom call with the second as its argument, so
        // swapping the arguments reverses which account is merged into.
        sapiAccount.mergeFrom(sapiAccount2);
    }
}
