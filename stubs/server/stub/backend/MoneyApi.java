// Stand-in for the app's backend (part of BackendServer): coins and what they buy (video unlocks, WeChat ids,
// video calls and their billing), refunds, recharge orders (Ping++-style charges, never paid by the stand-in
// itself), withdrawals and their record.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static stub.backend.BackendServer.err;
import static stub.backend.BackendServer.ok;
import static stub.backend.SocialApi.balance;
import static stub.backend.SocialApi.other;

class MoneyApi {

    static void routes(Map<String, BackendServer.Route> m, State s) {
        m.put("dinner/look_video", r -> {
            JSONObject ta = other(s, r);
            JSONObject e = s.unreachable(r.me, ta);
            if (e != null) return e;
            JSONObject video = ta.getJSONObject("video");
            if (video == null || video.getIntValue("status") != 1) return err(400, "对方还没有认证视频");
            JSONObject items = balance(r.me);
            items.put("url", video.getString("url"));
            int price = s.cfg("look_video_price");
            if (s.looks.contains(State.rel(r.me, ta)) || s.catalog.getBooleanValue("configs_switch")) return ok("", items);
            if (r.me.getIntValue("corn") < price) return err(130, "余额不足，请充值");
            s.move(r.me, "corn", -price);
            if (ta.getIntValue("gender") == 2) s.move(ta, "get_corn", s.share(price));
            s.looks.add(State.rel(r.me, ta));
            items.put("corn", r.me.getIntValue("corn"));
            return ok("解锁成功", items);
        });
        m.put("user/sell_wx", r -> {
            if (r.s("needwx").equals("0")) {
                r.me.put("weixin", "");
                r.me.put("weixin_price", 0);
                return ok("已取消出售", null);
            }
            String wx = r.s(r.p.containsKey("weixin") ? "weixin" : "wx");
            int price = r.i("price", 0);
            if (wx.isEmpty()) return err(400, "请填写微信号");
            if (price < 5800 || price > 131400) return err(400, "价格需在58-1314元之间");
            r.me.put("weixin", wx);
            r.me.put("weixin_price", price);
            return ok("设置成功", null);
        });
        m.put("user/buy_wx", r -> {
            JSONObject ta = other(s, r);
            if (ta == null) return err(404, "用户不存在");
            if (ta.getString("weixin").isEmpty()) return err(400, "对方未出售微信");
            JSONObject items = balance(r.me);
            items.put("weixin", ta.getString("weixin"));
            if (!s.wxBuys.contains(State.rel(r.me, ta))) {
                int cost = ta.getIntValue("weixin_price");
                if (r.me.getIntValue("corn") < cost) return err(130, "余额不足，请充值");
                s.move(r.me, "corn", -cost);
                s.move(ta, "get_corn", s.share(cost));
                s.wxBuys.add(State.rel(r.me, ta));
                items.put("corn", r.me.getIntValue("corn"));
            }
            return ok("购买成功", items);
        });
        m.put("dinner/video_corn_price", r -> {
            JSONObject ta = other(s, r);
            JSONObject e = callable(s, r, ta);
            if (e != null) return e;
            JSONObject payee = r.me.getIntValue("gender") == 2 ? r.me : ta;
            JSONObject items = balance(r.me);
            items.put("video_corn_price", payee.getIntValue("video_corn_price"));
            items.put("point", s.catalog.getFloatValue("point"));
            items.put("free_man_seconds", s.catalog.getIntValue("free_man_seconds"));
            return ok("", items);
        });
        m.put("dinner/video_start", r -> {
            JSONObject ta = other(s, r);
            JSONObject e = callable(s, r, ta);
            if (e != null) return e;
            for (JSONObject c : s.calls) {
                boolean live = c.getIntValue("status") == 1
                        || c.getIntValue("status") == 0 && System.currentTimeMillis() - c.getLongValue("created_ms") < 60000;
                if (live && (c.getString("uid").equals(ta.getString("uid")) || c.getString("to_uid").equals(ta.getString("uid")))) {
                    return err(400, "对方正在通话中");
                }
            }
            JSONObject payer = r.me.getIntValue("gender") == 1 ? r.me : ta, payee = payer == r.me ? ta : r.me;
            int price = payee.getIntValue("video_corn_price");
            if (payer.getIntValue("corn") < price) return payer == r.me ? err(130, "余额不足，请充值") : err(400, "对方余额不足");
            JSONObject c = new JSONObject(true);
            c.put("id", s.id());
            c.put("uid", r.me.getString("uid"));
            c.put("to_uid", ta.getString("uid"));
            c.put("payer", payer.getString("uid"));
            c.put("payee", payee.getString("uid"));
            c.put("price", price);
            c.put("free_seconds", payer == r.me ? 0 : s.catalog.getIntValue("free_man_seconds"));
            c.put("status", 0);
            c.put("created", State.now());
            c.put("created_ms", System.currentTimeMillis());
            c.put("started", 0L);
            c.put("duration", 0);
            c.put("corn", 0);
            c.put("earn", 0);
            s.calls.add(c);
            JSONObject items = new JSONObject();
            items.put("id", c.get("id"));
            return ok("", items);
        });
        m.put("dinner/video_starting", r -> {
            JSONObject c = call(s, r);
            if (c == null) return err(404, "通话不存在");
            if (c.getIntValue("status") != 0) return err(400, "通话已结束");
            c.put("status", 1);
            c.put("started", System.currentTimeMillis());
            c.put("channel_id", r.s("channel_id"));
            return ok("", null);
        });
        m.put("dinner/video_fail", r -> unanswered(s, r, 3));
        m.put("dinner/video_refuse", r -> unanswered(s, r, 2));
        m.put("dinner/video_end", r -> {
            JSONObject c = call(s, r);
            if (c == null) return err(404, "通话不存在");
            if (c.getIntValue("status") == 0) unanswered(s, r, 3);
            if (c.getIntValue("status") == 1) {
                JSONObject payer = s.user(c.getString("payer")), payee = s.user(c.getString("payee"));
                int duration = Math.max(0, r.i("duration", 0));
                int paySeconds = Math.max(0, duration - c.getIntValue("free_seconds"));
                int cost = Math.min((paySeconds + 59) / 60 * c.getIntValue("price"), payer.getIntValue("corn"));
                int earn = s.share(cost);
                s.move(payer, "corn", -cost);
                s.move(payee, "get_corn", earn);
                for (JSONObject u : new JSONObject[]{payer, payee}) u.put("total_time", u.getIntValue("total_time") + duration);
                c.put("status", 4);
                c.put("duration", duration);
                c.put("corn", cost);
                c.put("earn", earn);
                c.put("ended", System.currentTimeMillis());
            }
            JSONObject items = new JSONObject(true);
            items.put("duration", c.getIntValue("duration"));
            items.put("corn", c.getString("payer").equals(r.me.getString("uid")) ? c.getIntValue("corn") : 0);
            return ok("", items);
        });
        m.put("dinner/video_list", r -> {
            JSONArray list = new JSONArray();
            String me = r.me.getString("uid");
            for (JSONObject c : State.newest(s.calls, c -> c.getString("uid").equals(me) || c.getString("to_uid").equals(me))) {
                boolean out = c.getString("uid").equals(me);
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"id", "duration", "created", "price"}) o.put(k, c.get(k));
                // 1 answered, -1 refused, 0 not answered
                o.put("status", c.getLongValue("started") > 0 ? 1 : c.getIntValue("status") == 2 ? -1 : 0);
                o.put("corn", c.getString("payer").equals(me) ? c.getIntValue("corn") : c.getIntValue("earn"));
                o.put("call_out", out);
                o.put("user", State.card(s.user(c.getString(out ? "to_uid" : "uid"))));
                list.add(o);
            }
            return ok("", list);
        });
        m.put("dinner/video_refund", r -> {
            JSONObject c = call(s, r);
            if (c == null || !c.getString("payer").equals(r.me.getString("uid"))) return err(400, "只能申诉自己付费的通话");
            if (c.getIntValue("corn") <= 0) return err(400, "该通话未产生费用");
            for (JSONObject f : s.refunds) {
                if (f.get("call_id").equals(c.get("id"))) return err(400, "该通话已申诉");
            }
            JSONObject f = new JSONObject(true);
            f.put("id", s.id());
            f.put("type", 1);
            f.put("call_id", c.get("id"));
            f.put("uid", r.me.getString("uid"));
            f.put("to_uid", c.getString("payee"));
            f.put("status", 0);
            f.put("reason_type", r.s("reason_type"));
            f.put("reason", r.s("reason"));
            f.put("content", r.s("reason"));
            f.put("url", r.s("url"));
            f.put("corn", c.getIntValue("corn"));
            f.put("earn", c.getIntValue("earn"));
            f.put("created", State.now());
            f.put("updated", State.now());
            s.refunds.add(f);
            Im.text("10005", c.getString("payee"), "你有一条新的退款申请");
            return ok("视频申诉成功提交", null);
        });
        m.put("user/refund_list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject f : State.newest(s.refunds, f -> f.getString("to_uid").equals(r.me.getString("uid")))) {
                JSONObject o = f.clone();
                o.put("user", State.card(s.user(f.getString("uid"))));
                list.add(o);
            }
            return ok("", list);
        });
        m.put("user/refund_agree", r -> refundDecision(s, r, true));
        m.put("user/refund_refuse", r -> refundDecision(s, r, false));
        m.put("pay/goods_list", r -> {
            JSONObject items = new JSONObject();
            items.put("list", s.catalog.getJSONArray("goods"));
            return ok("", items);
        });
        m.put("pay/create_order", r -> createOrder(s, r));
        m.put("pay/bind_account", r -> {
            String account = r.s("account"), name = r.s("name");
            if (account.isEmpty() || name.isEmpty()) return err(400, "请填写支付宝账号和真实姓名");
            JSONObject a = new JSONObject(true);
            a.put("uid", r.me.getString("uid"));
            a.put("withdrawal_account", account);
            a.put("withdrawal_name", name);
            r.me.put("user_withdrawal", a);
            return ok("绑定成功", a);
        });
        m.put("pay/withdraw_cash", r -> {
            int corn = r.i("corn", 0);
            JSONObject account = r.me.getJSONObject("user_withdrawal");
            if (account == null) return err(400, "请先添加提现账号");
            if (corn <= 0 || corn % 5000 != 0) return err(400, "提现金额必须是50元的倍数");
            if (corn > r.me.getIntValue("get_corn")) return err(400, "可提现收益不足");
            JSONObject w = new JSONObject(true);
            w.put("id", s.id());
            w.put("uid", r.me.getString("uid"));
            w.put("corn", corn);
            w.put("money", corn / 100);
            w.put("account", account.getString("withdrawal_account"));
            w.put("status", 0);
            w.put("created", State.now());
            s.withdrawals.add(w);
            s.move(r.me, "get_corn", -corn);
            JSONObject items = new JSONObject();
            items.put("money", r.me.getIntValue("get_corn"));
            return ok("提现申请已提交", items);
        });
        m.put("pay/withdraw_record", r -> {
            // the caller's withdrawals, newest first, "limit" of them older than "created" when given; the app shows
            // "count" as the total withdrawn, in yuan
            JSONArray list = new JSONArray();
            int total = 0;
            for (JSONObject w : State.newest(s.withdrawals, w -> w.getString("uid").equals(r.me.getString("uid")))) {
                total += w.getIntValue("money");
                if (list.size() < r.i("limit", 20) && (r.s("created").isEmpty() || w.getString("created").compareTo(r.s("created")) < 0)) {
                    list.add(w);
                }
            }
            JSONObject items = new JSONObject(true);
            items.put("count", total);
            items.put("list", list);
            return ok("", items);
        });
    }

    /** Both sides exist, differ in gender (a man pays a woman), no block, and the woman takes calls. */
    private static JSONObject callable(State s, BackendServer.Req r, JSONObject ta) {
        JSONObject e = s.unreachable(r.me, ta);
        if (e != null) return e;
        int g = r.me.getIntValue("gender");
        if (g == 0 || ta.getIntValue("gender") == 0 || g == ta.getIntValue("gender")) return err(400, "无法与该用户视频通话");
        if ((g == 2 ? r.me : ta).getIntValue("is_video") != 1) return err(400, g == 2 ? "请先打开视频通话" : "对方已关闭视频通话");
        return null;
    }

    /** The call named by "id", when the caller took part in it. */
    private static JSONObject call(State s, BackendServer.Req r) {
        for (JSONObject c : s.calls) {
            if (c.getString("id").equals(r.s("id")) && (c.getString("uid").equals(r.me.getString("uid"))
                    || c.getString("to_uid").equals(r.me.getString("uid")))) {
                return c;
            }
        }
        return null;
    }

    /** A call that was never answered: refused (2) or failed/missed (3). */
    private static JSONObject unanswered(State s, BackendServer.Req r, int status) {
        JSONObject c = call(s, r);
        if (c == null) return err(404, "通话不存在");
        if (c.getIntValue("status") == 0) {
            c.put("status", status);
            c.put("ended", System.currentTimeMillis());
            if (status == 3) Im.text("10002", c.getString("to_uid"), "你有一个未接视频来电");
        }
        return ok("", null);
    }

    private static JSONObject refundDecision(State s, BackendServer.Req r, boolean agree) {
        JSONObject f = null;
        for (JSONObject x : s.refunds) {
            if (x.getString("id").equals(r.s("id")) && x.getString("to_uid").equals(r.me.getString("uid"))) f = x;
        }
        if (f == null) return err(404, "申请不存在");
        if (f.getIntValue("status") != 0) return err(400, "该申请已处理");
        JSONObject payer = s.user(f.getString("uid"));
        f.put("status", agree ? 1 : 2);
        f.put("updated", State.now());
        if (agree) {
            s.move(payer, "corn", f.getIntValue("corn"));
            s.move(r.me, "get_corn", -Math.min(f.getIntValue("earn"), r.me.getIntValue("get_corn")));
            s.notice(payer, r.me, 2, "你的退款申请已通过，退还" + f.getIntValue("corn") + "撩币");
        } else {
            s.notice(payer, r.me, 2, "你的退款申请被拒绝");
        }
        return ok(agree ? "已同意退款" : "已拒绝退款", null);
    }

    private static JSONObject createOrder(State s, BackendServer.Req r) {
        JSONObject goods = null;
        for (Object o : s.catalog.getJSONArray("goods")) {
            if (((JSONObject) o).getString("id").equals(r.s("gid"))) goods = (JSONObject) o;
        }
        if (goods == null) return err(404, "商品不存在");
        String channel = r.s("channel");
        if (!channel.equals("alipay") && !channel.equals("wx")) return err(400, "不支持的支付方式");
        if (channel.equals("wx") && !s.catalog.getJSONObject("configs").getBooleanValue("isWechatPay_android")) {
            return err(400, "暂不支持微信支付");
        }
        int amount = (int) (goods.getFloatValue("money") * 100);
        JSONObject order = new JSONObject(true);
        order.put("order_no", "LM" + System.currentTimeMillis() + s.id());
        order.put("uid", r.me.getString("uid"));
        order.put("gid", goods.getString("id"));
        order.put("corn", goods.getIntValue("corn") + goods.getIntValue("give_corn"));
        order.put("amount", amount);
        order.put("channel", channel);
        order.put("paid", false);
        order.put("created", State.now());
        s.orders.add(order);
        // the charge as far as the payment SDK stand-in and tests read it
        JSONObject charge = new JSONObject(true);
        charge.put("channel", channel);
        charge.put("order_no", order.getString("order_no"));
        charge.put("amount", amount);
        JSONObject reply = ok("", charge);
        reply.put("objs", charge);
        return reply;
    }

    /** What the payment provider's callback would do (BackendServer.pay, no HTTP route); only a test's own call reaches it. */
    static JSONObject paid(State s, String orderNo) {
        for (JSONObject o : s.orders) {
            if (!o.getString("order_no").equals(orderNo)) continue;
            if (o.getBooleanValue("paid")) return err(400, "订单已支付");
            JSONObject u = s.user(o.getString("uid"));
            o.put("paid", true);
            s.move(u, "corn", o.getIntValue("corn"));
            return ok("支付成功", balance(u));
        }
        return err(404, "订单不存在");
    }
}
