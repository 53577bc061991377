/*
 * Creates a payment order for one deposit goods item and hands the server response to the
 * presenter to start payment. The item's data map is captured when the task is built, on click, so
 * later list reloads do not change which goods are ordered.
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.depositcreateorder.DepositCreateOrderRequest;
import com.baidu.image.protocol.depositcreateorder.DepositCreateOrderResponse;
import com.baidu.image.framework.utils.Logger;

import java.util.Map;

/**
 * 生成订单操作类.
 */
class DepositOrderTask extends NormalOperation {

    final DepositClickListener clickListener;
    Map<String, String> depositInfo;

    DepositOrderTask(DepositClickListener listener) {
        clickListener = listener;
        // Reads goodsData at the clicked position immediately, not later in doWork.
        depositInfo = clickListener.dialogHolder.depositPresenter.goodsData.get(clickListener.position);
    }

    @Override
    protected boolean doWork() {
        int diamondNum = 0;
        try {
            // A missing or non-numeric diamond count throws NumberFormatException and leaves
            // diamondNum at 0. That skips the order.
            diamondNum = Integer.parseInt(depositInfo.get("UI_KEY_DIAMOND_NUM"));
        } catch (NumberFormatException e) {
            Logger.errorWithStack("DepositPresenter", e);
        }
        // Only a positive count creates an order. For example, "60" creates an order and later
        // passes 60 to startPayment.
        if (diamondNum > 0) {
            DepositCreateOrderRequest request = new DepositCreateOrderRequest();
            request.setGoodsId(depositInfo.get("UI_DEPOSIT_KEY_GOODS_ID"));

            ProtocolWrapper<DepositCreateOrderResponse> wrapper = new ProtocolWrapper<DepositCreateOrderResponse>();
            DepositCreateOrderResponse response = wrapper.send(request);
            clickListener.dialogHolder.depositPresenter.startPayment(response, diamondNum);
        }

        return true;
    }

    @Override
    public String getKey() {
        return "getDepositDetailList";
    }
}
