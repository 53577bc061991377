// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.base.datamodel;

import java.io.Serializable;

public class CardData {

    /** A bank card bound to the wallet. */
    public static class BondCard implements Serializable {
        public String account_no;
        public String mobile;
        /** 1 when the card may be unbound; otherwise unbund_card_desc says why not. */
        public int unbund_card_enabled;
        public String unbund_card_desc;
    }
}
