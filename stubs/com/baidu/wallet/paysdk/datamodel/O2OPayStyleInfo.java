// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.paysdk.datamodel;

/** The ways to pay the server offers: the balance and the cards for easy pay. */
public class O2OPayStyleInfo {
    public BalanceInfo balance;
    public O2OBankInfo[] easypay;

    public static class BalanceInfo {
        public String enabled;
        public String display_name;
        public String selected;
    }
}
