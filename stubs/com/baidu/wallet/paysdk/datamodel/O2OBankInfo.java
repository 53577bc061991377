// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.paysdk.datamodel;

/** A way to pay in a shop: a bank card or the balance; "1" means yes. */
public class O2OBankInfo {
    public String enabled;
    public String display_name;
    public String selected;
    public boolean isBankCard;
    public String pay_type;
}
