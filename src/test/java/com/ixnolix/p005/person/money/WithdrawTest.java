/*
 * Withdraws a woman's earnings on the withdraw screen reached from the me tab. setUp gives her
 * those earnings: a man buys two gid 3 packages and then her WeChat id, priced at 20000. The
 * screen must report that as 10000 earned and at most 100 yuan to withdraw. One test binds an
 * account, withdraws the maximum and checks the history. The other goes through each refusal and
 * checks that nothing changed on the backend.
 */
package com.ixnolix.p005.person.money;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.ixnolix.p005.person.activity.CashRecordActivity;
import com.ixnolix.p005.person.activity.GetMoneyActivity;
import com.ixnolix.p005.person.activity.ModifyAcountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** Withdraw earnings: a woman with 10000 coins earned binds Alipay, withdraws and sees the history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private JSONObject woman;

    @Before
    public void setUp() {
        BackendServer backend = AppTestSupport.startBackend();
        woman = AppTestSupport.createUser("13800000032", "pass32", 2, "小美");
        JSONObject man = AppTestSupport.createUser("13800000033", "pass33", 1, "阿强");
        AppTestSupport.call("user/sell_wx", woman, "needwx", "1", "weixin", "mei_wx", "price", "20000");
        // Two packages give him enough coins to pay the 20000 price.
        for (int i = 0; i < 2; i++) {
            String order = AppTestSupport.call("pay/create_order", man, "gid", "3", "channel", "alipay").getString("order_no");
            backend.pay(order);
        }
        AppTestSupport.call("user/buy_wx", man, "uid", woman.getString("uid"));
    }

    private AppDriver openWithdraw() {
        AppDriver d = AppTestSupport.signIn("13800000032", "pass32");
        d.item("tl_tabs", 2);
        d.click("btn_get_money").current(GetMoneyActivity.class);
        // Every test starts from 10000 earned coins shown as 100 yuan, that is 100 coins to the
        // yuan.
        assertEquals("总收益10000撩币，最高可提现100元", d.text("tixian_max_text"));
        return d;
    }

    private JSONObject stored() {
        return AppTestSupport.serverUser(woman.getString("uid"));
    }

    @Test
    public void bindAlipayWithdrawAndSeeTheHistory() {
        AppDriver d = openWithdraw();
        d.click("motify_account_btn").current(ModifyAcountActivity.class);
        d.type("zhifubao_edit", "mei@alipay.cn").type("name_edit", "李梅").click("baocun_btn");
        d.waitFor(() -> "绑定成功".equals(d.toast()));
        assertEquals("李梅", stored().getJSONObject("user_withdrawal").getString("withdrawal_name"));
        d.back().current(GetMoneyActivity.class);
        assertEquals("mei@alipay.cn", d.text("tixian_acount_text"));
        assertEquals("修改", d.text("motify_account_btn"));

        // The max button fills the amount field with the whole 100 yuan.
        d.click("tixian_max_btn");
        assertEquals("100", d.text("money_text"));
        d.click("tixian_btn_sec").waitFor(() -> d.toast().startsWith("操作成功"));
        assertEquals("总收益0撩币，最高可提现0元", d.text("tixian_max_text"));
        assertEquals(0, stored().getIntValue("get_corn"));

        d.menu("action_cash_record").current(CashRecordActivity.class);
        RecyclerView list = ((PullToRefreshRecyclerView) d.find("prv_list")).getRefreshableView();
        // A single withdrawal is expected to give two items in the history adapter.
        d.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("100", d.text("tv_getted"));
        assertEquals("提现100元", d.text("tv_label"));
        assertEquals("审核中", d.text("tv_status"));
    }

    @Test
    public void withdrawalsUnboundTooSmallOddOrAboveEarningsAreRefused() {
        AppDriver d = openWithdraw();
        // The account check comes first: with no account bound, even a valid 100 is refused.
        d.type("money_text", "100").click("tixian_btn_sec");
        assertEquals("请先添加提现账号", d.toast());
        d.click("motify_account_btn").type("zhifubao_edit", "mei@alipay.cn").type("name_edit", "李梅").click("baocun_btn");
        d.waitFor(() -> "绑定成功".equals(d.toast())).back();
        // The next refusals come in this order: above the allowed range, under 50, and not a
        // multiple of 50. 150 passes them and is then refused, after a wait, for lack of earnings.
        d.type("money_text", "99999999999").click("tixian_btn_sec");
        assertEquals("提现金额超出可提现范围", d.toast());
        d.type("money_text", "0").click("tixian_btn_sec");
        assertEquals("提现金额要满50元才可提现", d.toast());
        d.type("money_text", "80").click("tixian_btn_sec");
        assertEquals("提现金额必须是50的倍数", d.toast());
        d.type("money_text", "150").click("tixian_btn_sec").waitFor(() -> "可提现收益不足".equals(d.toast()));
        // None of the refusals may touch her earnings or record a withdrawal.
        assertEquals(10000, stored().getIntValue("get_corn"));
        assertEquals(0, AppTestSupport.call("stub/state", null).getJSONArray("withdrawals").size());
    }
}
