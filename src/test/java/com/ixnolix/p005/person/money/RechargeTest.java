/*
 * Buys coin packages on the recharge screen reached from the me tab, which lists four packages and
 * opens the payment activity for the chosen one. When no answer is set in advance, the payment
 * reports a failure, the order stays unpaid and the balance stays 0. With a success answer and the
 * backend marking the order paid, the package's coins must reach both the server and the card.
 */
package com.ixnolix.p005.person.money;

import static org.junit.Assert.assertEquals;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.person.activity.ChargeActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** Recharge coins: me tab → ChargeActivity → pay/create_order → Ping++ stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private BackendServer backend;
    private JSONObject man;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
        man = AppTestSupport.createUser("13800000031", "pass31", 1, "阿强");
    }

    private AppDriver openCharge() {
        AppDriver driver = AppTestSupport.signIn("13800000031", "pass31");
        driver.item("tl_tabs", 2);
        driver.click("btn_recharge").current(ChargeActivity.class);
        // The package list comes from the backend, and all four rows must be there before a test
        // picks one by index.
        driver.waitFor(() -> ((android.widget.AdapterView<?>) driver.find("lv_listview")).getCount() == 4);
        return driver;
    }

    private static JSONArray orders() {
        return AppTestSupport.call("stub/state", null).getJSONArray("orders");
    }

    private int corn() {
        return AppTestSupport.serverUser(man.getString("uid")).getIntValue("corn");
    }

    @Test
    public void unpaidAnswerSaysSoAndLeavesTheBalance() {
        AppDriver driver = openCharge();
        assertEquals("0", driver.text("meidou_money"));
        // Row 0 creates an order for gid 1 with an amount of 600, which must still be unpaid after
        // the failure.
        driver.item("lv_listview", 0).click("charge_sure_btn");
        driver.waitFor(() -> driver.current() instanceof PaymentActivity);
        driver.waitFor(() -> "对不起，充值失败，请稍后重试".equals(driver.toast()));
        assertEquals("0", driver.text("meidou_money"));
        JSONObject order = orders().getJSONObject(0);
        assertEquals("1", order.getString("gid"));
        assertEquals(600, order.getIntValue("amount"));
        assertEquals(false, order.getBooleanValue("paid"));
        assertEquals(0, corn());
    }

    @Test
    public void paidAnswerAndProviderCallbackAddThePackage() {
        AppDriver driver = openCharge();
        PaymentActivity.answerNextWith("success");
        driver.item("lv_listview", 2).click("charge_sure_btn");
        driver.waitFor(() -> driver.current() instanceof PaymentActivity);
        // The test gives both the success answer and this payment confirmation, and expects the
        // two together to credit row 2's package of 10300 coins.
        backend.pay(orders().getJSONObject(0).getString("order_no"));
        driver.waitFor(() -> !(driver.current() instanceof PaymentActivity));
        driver.waitFor(() -> "充值成功".equals(driver.toast()));
        assertEquals(10300, corn());
        assertEquals("10300撩币", driver.text("tv_balance"));
    }
}
