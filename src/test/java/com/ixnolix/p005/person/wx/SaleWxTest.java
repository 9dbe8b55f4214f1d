/*
 * Drives the app as a signed-in user selling her WeChat id, checking both the toasts on screen and
 * the record the backend keeps. The path is tabs → settings → sale screen, where a first-visit tip
 * must be confirmed. Every refused input gets a toast, and after each accepted sale the screen is
 * reopened and must show what the server stored.
 */
package com.ixnolix.p005.person.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.person.PersonSettingActivity;
import com.ixnolix.p005.person.activity.SaleWxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sell my WeChat id: settings → SaleWxActivity → user/sell_wx; price limits; the tip shows until confirmed. */
@RunWith(RobolectricTestRunner.class)
public class SaleWxTest {

    @Test
    public void womanSellsHerWechatIdWithinThePriceLimits() {
        AppTestSupport.startBackend();
        JSONObject woman = AppTestSupport.createUser("13800000037", "pass37", 2, "小美");
        AppDriver d = AppTestSupport.signIn("13800000037", "pass37");
        // Tab index 2 is selected so that my_setting_btn, clicked next, is on screen.
        d.item("tl_tabs", 2);
        d.click("my_setting_btn").click("tv_setting_sale_wx").waitFor(() -> d.current() instanceof SaleWxActivity);
        assertNotNull(d.dialog());
        d.click("sure_btn");
        assertNull(d.dialog());

        // The price is acceptable but the id is empty, and the id message is the one that comes
        // back.
        d.type("wx_edit_price_text", "88").click("sure_btn");
        assertEquals("请填写您的微信号", d.toast());
        // Now the id is set, and only the price of 30 is wrong: it is below the 58 floor.
        d.type("wx_edit_text", "mei_wx").type("wx_edit_price_text", "30").click("sure_btn");
        assertEquals("请输入价格, 限价58-1314元", d.toast());
        // The success toast is awaited rather than read at once, because it follows the server's
        // answer.
        d.type("wx_edit_price_text", "88").click("sure_btn").waitFor(() -> "出售成功".equals(d.toast()));
        JSONObject user = AppTestSupport.serverUser(woman.getString("uid"));
        assertEquals("mei_wx", user.getString("weixin"));
        // The server keeps the price in fen: 88 yuan × 100 = 8800.
        assertEquals(8800, user.getIntValue("weixin_price"));
        // reopened, it shows her id and price as the server holds them
        d.waitFor(() -> d.current() instanceof PersonSettingActivity).click("tv_setting_sale_wx");
        d.waitFor(() -> d.current() instanceof SaleWxActivity);
        // No tip appears this time, because it was confirmed earlier in this run.
        assertNull(d.dialog());
        assertEquals("mei_wx", d.text("wx_edit_text"));
        // 8800 fen is shown as "88", with no decimal part.
        assertEquals("88", d.text("wx_edit_price_text"));
        // just over the limit or not a number is refused; a price with fen comes back as it was sold
        d.type("wx_edit_price_text", "1314.5").click("sure_btn");
        assertEquals("请输入价格, 限价58-1314元", d.toast());
        // A lone dot is not a number and gets the same message as an out-of-range price.
        d.type("wx_edit_price_text", ".").click("sure_btn");
        assertEquals("请输入价格, 限价58-1314元", d.toast());
        d.type("wx_edit_price_text", "58.5").click("sure_btn").waitFor(() -> "出售成功".equals(d.toast()));
        d.waitFor(() -> d.current() instanceof PersonSettingActivity).click("tv_setting_sale_wx");
        d.waitFor(() -> d.current() instanceof SaleWxActivity);
        assertEquals("58.5", d.text("wx_edit_price_text"));
    }
}
