/*
 * Holds the isShare and reward ints and a WealthProtocol, exposed through getters only. Nothing in
 * this class sets them.
 */
package com.baidu.image.protocol.share;

import com.baidu.image.protocol.WealthProtocol;

public class ShareResult {

    int isShare;
    int reward;
    WealthProtocol wealth;

    public int getIsShare() {
        return isShare;
    }

    public int getReward() {
        return reward;
    }

    public WealthProtocol getWealth() {
        return wealth;
    }
}
