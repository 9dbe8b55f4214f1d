// Stand-in for the app's backend (part of BackendServer): home lists and search, follows, blacklist, visitors,
// gifts, paid chat, system notices, reports and feedback.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.err;
import static stub.backend.BackendServer.ok;

class SocialApi {
    private static final Comparator<JSONObject> HOT = Comparator.<JSONObject>comparingLong(u -> -u.getLongValue("top"))
            .thenComparingLong(u -> -u.getLongValue("total_time")).thenComparingLong(u -> -u.getLongValue("reg"));
    private static final Comparator<JSONObject> NEW = Comparator.comparingLong(u -> -u.getLongValue("reg"));
    private static final Comparator<JSONObject> ALL = Comparator.<JSONObject>comparingLong(u -> -u.getLongValue("top"))
            .thenComparingLong(u -> -u.getLongValue("reg"));

    static void routes(Map<String, BackendServer.Route> m, State s) {
        m.put("dinner/v2_list", r -> {
            int num = r.i("num", 10);
            List<JSONObject> hot = people(s, r.me, HOT);
            JSONObject items = new JSONObject(true);
            JSONArray banners = new JSONArray();
            for (Object o : s.catalog.getJSONArray("banners")) banners.add(ad(r, (JSONObject) o));
            if (!hot.isEmpty()) {
                JSONObject b = new JSONObject(true);
                b.put("id", 0);
                b.put("image_url", hot.get(0).getString("head_url"));
                b.put("url", hot.get(0).getString("uid"));
                b.put("url_type", 3);
                b.put("target", 0);
                banners.add(b);
            }
            items.put("banner", banners);
            items.put("hot", page(hot, 1, 8));
            items.put("new", page(people(s, r.me, NEW), 1, 8));
            items.put("list", page(people(s, r.me, ALL), 1, num));
            items.put("charm", ad(r, s.catalog.getJSONObject("charm")));
            items.put("rich", ad(r, s.catalog.getJSONObject("rich")));
            return ok("", items);
        });
        m.put("dinner/list_more", r -> {
            JSONObject items = new JSONObject();
            items.put("list", page(people(s, r.me, ALL), r.i("page", 2), r.i("num", 10)));
            return ok("", items);
        });
        m.put("dinner/recommend_list", r -> userlist(page(people(s, r.me, HOT), r.i("page", 1), r.i("num", 8))));
        m.put("dinner/change_new", r -> userlist(page(people(s, r.me, NEW), r.i("page", 1), r.i("num", 8))));
        m.put("dinner/search_more", r -> {
            JSONObject u = s.user(r.s("uid"));
            return ok("", u == null || s.blockCode(u, r.me) == 1234 ? new JSONObject() : State.card(u));
        });
        m.put("user/top", r -> {
            if (!s.filled(r.me)) return err(400, "请先完善资料");
            long wait = r.me.getLongValue("top") + 30 * 60000L - System.currentTimeMillis();
            if (wait > 0) return err(400, "置顶太频繁，请" + (wait / 60000 + 1) + "分钟后再试");
            r.me.put("top", System.currentTimeMillis());
            return ok("置顶成功", null);
        });
        m.put("user/user_star", r -> {
            JSONObject ta = other(s, r);
            JSONObject e = s.unreachable(r.me, ta);
            if (e != null) return e;
            s.stars.put(State.rel(r.me, ta), State.now());
            return ok("关注成功", null);
        });
        m.put("user/cancel_user_star", r -> {
            JSONObject ta = other(s, r);
            if (ta == null || s.stars.remove(State.rel(r.me, ta)) == null) return err(400, "未关注该用户");
            return ok("已取消关注", null);
        });
        m.put("user/my_star_list", r -> ok("", relations(s, s.stars, r.me)));
        m.put("user/de_friend", r -> {
            JSONObject ta = other(s, r);
            if (ta == null) return err(404, "用户不存在");
            s.blacks.put(State.rel(r.me, ta), State.now());
            s.stars.remove(State.rel(r.me, ta));
            return ok("已拉黑", null);
        });
        m.put("user/be_friend", r -> {
            for (String uid : r.s("uid").split(",")) s.blacks.remove(r.me.getString("uid") + ">" + uid.trim());
            return ok("已移出黑名单", null);
        });
        m.put("user/my_blak_list", r -> ok("", relations(s, s.blacks, r.me)));
        m.put("user/visit_list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject v : State.newest(s.visits, v -> v.getString("to_uid").equals(r.me.getString("uid")))) {
                JSONObject c = State.card(s.user(v.getString("uid")));
                c.put("created", v.getString("created"));
                list.add(c);
            }
            return ok("", list);
        });
        m.put("user/gift_list", r -> {
            JSONArray list = new JSONArray();
            for (Object g : s.catalog.getJSONArray("gifts")) list.add(s.gift(((JSONObject) g).getIntValue("id"), r.base));
            JSONObject reply = ok("", list);
            reply.put("objs", String.valueOf(r.me.getIntValue("corn")));
            return reply;
        });
        m.put("user/give_gift", r -> {
            JSONObject ta = other(s, r);
            JSONObject e = s.unreachable(r.me, ta);
            if (e != null) return e;
            JSONObject gift = s.gift(r.i("giftId", -1), r.base);
            if (gift == null) return err(404, "礼物不存在");
            int price = gift.getIntValue("price");
            if (r.me.getIntValue("corn") < price) return err(130, "余额不足，请充值");
            JSONObject g = new JSONObject(true);
            g.put("id", s.id());
            g.put("uid", r.me.getString("uid"));
            g.put("to_uid", ta.getString("uid"));
            g.put("gift_id", gift.getIntValue("id"));
            g.put("price", price);
            g.put("created", State.now());
            s.gifts.add(g);
            s.move(r.me, "corn", -price);
            s.move(ta, "get_corn", s.share(price));
            return ok("赠送成功", balance(r.me));
        });
        m.put("user/my_gift_list", r -> {
            JSONArray record = new JSONArray();
            for (JSONObject g : State.newest(s.gifts, g -> g.getString("to_uid").equals(r.me.getString("uid")))) {
                JSONObject c = State.card(s.user(g.getString("uid")));
                JSONObject gift = s.gift(g.getIntValue("gift_id"), r.base);
                c.put("id", g.getString("uid"));
                c.put("gift_name", gift.getString("name"));
                c.put("image", gift.getString("image"));
                c.put("price", g.getIntValue("price"));
                c.put("unit", gift.getString("unit"));
                c.put("created", g.getString("created"));
                record.add(c);
            }
            JSONObject items = new JSONObject(true);
            items.put("gift", s.giftWall(r.me, r.base));
            items.put("record", record);
            return ok("", items);
        });
        m.put("user/send_chat_msg", r -> {
            JSONObject ta = other(s, r);
            JSONObject e = s.unreachable(r.me, ta);
            if (e != null) return e;
            int price = s.cfg("send_msg_price");
            boolean first = s.chats.add(State.rel(r.me, ta));
            JSONObject items = balance(r.me);
            if (first || r.me.getIntValue("status") == 2 || s.catalog.getBooleanValue("configs_switch")) {
                return ok(first ? "" : "免费", items);
            }
            if (r.me.getIntValue("corn") < price) {
                return err(130, "余额不足，每条消息" + price + "撩币，请充值后继续聊天");
            }
            s.move(r.me, "corn", -price);
            if (ta.getIntValue("gender") == 2) s.move(ta, "get_corn", s.share(price));
            return ok("消耗" + price + "撩币", balance(r.me));
        });
        m.put("user/msg_list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : State.newest(s.notices, n -> n.getString("to_uid").equals(r.me.getString("uid")))) {
                JSONObject c = n.clone();
                JSONObject from = s.user(n.getString("uid"));
                if (from != null) c.put("user", State.card(from));
                list.add(c);
            }
            return ok("", list);
        });
        m.put("user/forbid", r -> {
            JSONObject ta = s.user(r.s("to_uid"));
            if (ta == null) return err(404, "用户不存在");
            if (r.s("type").isEmpty()) return err(400, "请选择举报原因");
            report(s, r, "report");
            return ok("举报成功", null);
        });
        m.put("user/feedback", r -> {
            if (r.s("content").isEmpty()) return err(400, "请填写反馈内容");
            report(s, r, "feedback");
            return ok("感谢您的反馈，我们会及时回复", null);
        });
    }

    /** The target of a "uid" parameter: an existing user other than the caller, else null. */
    static JSONObject other(State s, BackendServer.Req r) {
        JSONObject ta = s.user(r.s("uid"));
        return ta == r.me ? null : ta;
    }

    static JSONObject balance(JSONObject me) {
        JSONObject o = new JSONObject(true);
        o.put("corn", me.getIntValue("corn"));
        return o;
    }

    /** Filled-in users of the other gender (women for a man or for a gender not yet chosen), no blocks. */
    private static List<JSONObject> people(State s, JSONObject me, Comparator<JSONObject> order) {
        int want = me.getIntValue("gender") == 2 ? 1 : 2;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : s.users.values()) {
            if (u != me && u.getIntValue("gender") == want && s.filled(u) && s.blockCode(me, u) == 0) list.add(u);
        }
        list.sort(order);
        return list;
    }

    /** Page n (from 1) of num cards. */
    private static JSONArray page(List<JSONObject> list, int n, int num) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(n - 1, 0) * num; i < list.size() && out.size() < num; i++) out.add(State.card(list.get(i)));
        return out;
    }

    private static JSONObject userlist(JSONArray list) {
        JSONObject items = new JSONObject();
        items.put("userlist", list);
        return ok("", items);
    }

    private static JSONObject ad(BackendServer.Req r, JSONObject a) {
        JSONObject o = a.clone();
        o.put("image_url", r.base + a.getString("image_url"));
        if (a.getIntValue("url_type") != 2) o.put("url", r.base + a.getString("url"));
        return o;
    }

    /** Cards of the users the caller follows or blocked, latest first, with to_uid and created. */
    private static JSONArray relations(State s, Map<String, String> rel, JSONObject me) {
        JSONArray out = new JSONArray();
        String prefix = me.getString("uid") + ">";
        for (Map.Entry<String, String> e : rel.entrySet()) {
            if (!e.getKey().startsWith(prefix)) continue;
            JSONObject c = State.card(s.user(e.getKey().substring(prefix.length())));
            c.put("to_uid", c.getString("uid"));
            c.put("created", e.getValue());
            out.add(0, c);
        }
        return out;
    }

    private static void report(State s, BackendServer.Req r, String kind) {
        JSONObject o = new JSONObject(true);
        o.put("id", s.id());
        o.put("kind", kind);
        o.put("uid", r.me.getString("uid"));
        for (String k : new String[]{"to_uid", "type", "content", "pic", "yx_log_url"}) {
            if (r.p.containsKey(k)) o.put(k, r.s(k));
        }
        o.put("created", State.now());
        s.reports.add(o);
    }
}
