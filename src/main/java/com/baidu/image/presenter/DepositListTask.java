/*
 * Background operation that fetches the full list of deposit goods. It sets the DepositPresenter
 * as owner before posting the protocol response by identity, then reports success.
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.depositlistgoods.DepositListGoodsRequest;

/**
 * 查询所有押金列表操作类.
 */
class DepositListTask extends NormalOperation {

    final DepositPresenter depositPresenter;

    DepositListTask(DepositPresenter dp) {
        depositPresenter = dp;
    }

    @Override
    protected boolean doWork() {
        DepositListGoodsRequest request = new DepositListGoodsRequest();
        // The owner has to be set before postByIdentity so that the response is tied to this
        // presenter.
        setOwner(depositPresenter);
        postByIdentity(new ProtocolWrapper().send(request));
        return true;
    }

    @Override
    public String getKey() {
        return "getDepositDetailList";
    }
}
