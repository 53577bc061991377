/*
 * Shows the deposit goods list and starts payment for a chosen item. loadGoods runs a
 * DepositListTask, whose response reaches showGoods as an event. showGoods writes the diamond
 * balance into wealthView and turns each goods entry into a row map bound through
 * DepositGoodsAdapter. Each row's deposit button gets a DepositClickListener for its position.
 * startPayment takes a create-order response and hands the mapped order parameters to BaiduLBSPay,
 * with a DepositPayCallback carrying that position.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.depositcreateorder.DepositCreateOrderResponse;
import com.baidu.image.protocol.depositcreateorder.OrderInfo;
import com.baidu.image.protocol.depositlistgoods.DepositListGoodsResponse;
import com.baidu.image.protocol.depositlistgoods.GoodsList;
import com.baidu.image.protocol.depositlistgoods.Wealth;
import com.baidu.image.utils.OrderInfoMapper;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值商品列表与支付的 Presenter 类
 *
 */
public class DepositPresenter extends BasePresenter {
    private Context context;
    private TextView wealthView;
    private ListView listView;
    /**
     * Row maps for the list. They are replaced on every successful response and become null when
     * the response has no goods.
     */
    List<Map<String, String>> goodsData = new ArrayList<Map<String, String>>();

    public DepositPresenter(Context context, TextView wealthView, ListView listView) {
        super();
        this.context = context;
        this.wealthView = wealthView;
        this.listView = listView;
    }

    public void loadGoods() {
        DepositListTask op = new DepositListTask(this);
        op.execute();
    }

    @Override
    protected void onReceiveEvent(Object event) {
        showGoods((DepositListGoodsResponse)event);
    }

    protected void showGoods(DepositListGoodsResponse response) {
        // A failed code or missing data returns before anything changes, so the previous balance
        // and list stay on screen.
        if (response.getCode() != EProtocolCode.Success.getCode()
                || response.getData() == null) {
            return;
        }
        Wealth wealth = response.getData().getWealth();
        if (wealth != null && wealthView != null) {
            wealthView.setText(String.valueOf(wealth.getDiamond()));
        }
        goodsData = buildGoodsItems(response.getData().getGoodsList());
        // buildGoodsItems returns null for an empty goods list, so the old adapter is cleared.
        if (context != null && !CollectionUtils.isEmpty(goodsData)) {
            DepositGoodsAdapter adapter = new DepositGoodsAdapter(context, goodsData,
                    R.layout.deposit_item_layout, new String[] {
                            "UI_KEY_DIAMOND_NUM", "UI_KEY_MONEY",
                            "UI_DEPOSIT_KEY_PRESENT_NUM", "UI_DEPOSIT_KEY_PRESENT_HINT"
                    }, new int[] {
                            R.id.diamond_num, R.id.deposit_btn, R.id.present_num,
                            R.id.present_hint
                    });
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else if (listView != null) {
            listView.setAdapter(null);
        }
    }

    /**
     * Returns null, not an empty list, when there are no goods. Each map holds the keys the
     * adapter binds plus the goods ID.
     */
    private List<Map<String, String>> buildGoodsItems(List<GoodsList> data) {
        List<Map<String, String>> result = null;
        if (!CollectionUtils.isEmpty(data)) {
            result = new ArrayList<Map<String, String>>();
            for (GoodsList entry : data) {
                Map<String, String> item = new HashMap<String, String>();
                item.put("UI_KEY_DIAMOND_NUM", String.valueOf(entry.getUnitCount()));
                // The amount is prefixed with the yuan sign, so an amount of 6 gives "￥6".
                item.put("UI_KEY_MONEY", "￥" + entry.getAmount());
                // Bound to no view; kept in the row map beside the displayed values.
                item.put("UI_DEPOSIT_KEY_GOODS_ID", entry.getGoodsId());
                if (!CollectionUtils.isEmpty(entry.getExtra())) {
                    // Extra text is split on single spaces, so "10 bonus" gives present number
                    // "10" and hint "bonus". Tokens after the second are ignored, and a missing
                    // token leaves its key absent.
                    String[] extra = entry.getExtra().split(" ");
                    if (extra.length > 0 && !CollectionUtils.isEmpty(extra[0])) {
                        item.put("UI_DEPOSIT_KEY_PRESENT_NUM", extra[0]);
                    }
                    if (extra.length > 1 && !CollectionUtils.isEmpty(extra[1])) {
                        item.put("UI_DEPOSIT_KEY_PRESENT_HINT", extra[1]);
                    }
                }
                result.add(item);
            }
        }
        return result;
    }

    final void startPayment(DepositCreateOrderResponse response, int position) {
        // A null response, a failed code, missing data or missing order info shows the
        // create-order error toast and starts no payment.
        if (response == null || response.getCode() != EProtocolCode.Success.getCode()
                || response.getData() == null
                || response.getData().getOrderInfo() == null) {
            UiUtils.postShowToast(BaiduImageApplication.getInstance()
                    .getString(R.string.create_order_error));
            return;
        }
        OrderInfo orderInfo = response.getData().getOrderInfo();
        BaiduLBSPay.getInstance().doPolymerPay(
                context, new DepositPayCallback(this, position),
                OrderInfoMapper.toParamMap(orderInfo), null);

    }

    class DepositGoodsAdapter extends SimpleAdapter {

        /**
         * Lets code that holds only the adapter reach the enclosing presenter.
         */
        final DepositPresenter depositPresenter = DepositPresenter.this;

        public DepositGoodsAdapter(Context context,
                List<? extends Map<String, ?>> data, int resource, String[] from,
                int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so the tag and listener are set on every call to match the
            // current position rather than the one the view was first built for.
            View view = super.getView(position, convertView, parent);
            Button btn = (Button)view.findViewById(R.id.deposit_btn);
            btn.setTag(position);
            btn.setOnClickListener(new DepositClickListener(this, position));
            return view;
        }
    }
}
