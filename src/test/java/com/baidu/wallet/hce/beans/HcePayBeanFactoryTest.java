package com.baidu.wallet.hce.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.baidu.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.hce.cardcache.O2OCardHolder;
import com.baidu.wallet.hce.datamodel.QueryAndOpenResponse;
import com.baidu.wallet.paysdk.datamodel.O2OBankInfo;
import com.baidu.wallet.paysdk.datamodel.O2OPayStyleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HcePayBeanFactoryTest {

    private static String params(BaseBean bean) {
        StringBuilder text = new StringBuilder();
        for (Object pair : bean.generateRequestParam()) {
            text.append(((RestNameValuePair) pair).getName()).append('=')
                    .append(((RestNameValuePair) pair).getValue()).append(';');
        }
        return text.toString();
    }

    @Test
    public void cardListQueryIsBuiltAndTheOfflineWalletAnswersItsFailure() {
        Context context = RuntimeEnvironment.getApplication();
        HcePayBeanFactory factory = HcePayBeanFactory.getInstance();
        BaseBean query = factory.getBean(context, HcePayBeanFactory.BEAN_ID_QUERY_USER_STATE, "HceTest");
        assertEquals("cmd=query;", params(query));
        assertEquals("https://localhost/odp/o2o/hce/cardlist", query.getUrl());

        UpdatePayTypeBean payType = (UpdatePayTypeBean) factory.getBean(context,
                HcePayBeanFactory.BEAN_ID_UPDATE_PAY_TYPE, "HceTest");
        payType.setPayParams("2", "6222");
        assertEquals("pay_type=2;card_no=6222;", params(payType));
        assertEquals(QueryTransBean.class, factory.getBean(context, HcePayBeanFactory.BEAN_ID_QUERY_TRANS_BEAN, "HceTest").getClass());
        assertNull(factory.getBean(context, 1, "HceTest"));

        final List<String> answers = new ArrayList<String>();
        query.setResponseCallback(new IBeanResponseCallback() {
            @Override
            public void handleResponse(int beanId, Object response, String message) {
                answers.add("response " + beanId);
            }

            @Override
            public void handleFailure(int beanId, int errorCode, String message) {
                answers.add("failure " + beanId + " " + errorCode);
            }
        });
        query.execBean();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failure 3585 -8]", answers.toString());
    }

    @Test
    public void cachedCardListPutsTheBalanceFirstThenTheCardsAndSelectsTheChosenCard() {
        QueryAndOpenResponse answer = new QueryAndOpenResponse();
        answer.pay = new O2OPayStyleInfo();
        answer.pay.balance = new O2OPayStyleInfo.BalanceInfo();
        answer.pay.balance.enabled = "1";
        answer.pay.balance.selected = "0";
        O2OBankInfo first = new O2OBankInfo();
        O2OBankInfo second = new O2OBankInfo();
        second.enabled = "1";
        second.selected = "1";
        answer.pay.easypay = new O2OBankInfo[] {first, second};
        answer.storeResponse(RuntimeEnvironment.getApplication());

        O2OCardHolder cards = O2OCardHolder.getInstance();
        assertEquals("1", cards.getBankInfo(1).pay_type);
        assertEquals(second, cards.getBankInfo(3));
        assertEquals(3, cards.getSelectedPosition());
        cards.clear();
        assertNull(cards.getBankInfo(1));
    }
}
