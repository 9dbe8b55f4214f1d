// Stand-in for the app's backend (part of BackendServer): the in-memory state, the catalog and the JSON views
// of a user. Every record is a fastjson JSONObject, so GET /stub/state can show it as it is.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

class State {
    final File dir;
    final JSONObject catalog;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JSONObject> sms = new HashMap<>();
    /** Relations "a>b" (uids): a follows b, a blocked b (each with its time); a unlocked b's video, a has written to
     * b, a bought b's WeChat id. */
    final Map<String, String> stars = new LinkedHashMap<>(), blacks = new LinkedHashMap<>();
    final Set<String> looks = new HashSet<>(), chats = new HashSet<>(), wxBuys = new HashSet<>();
    final List<JSONObject> calls = new ArrayList<>(), refunds = new ArrayList<>(),
            withdrawals = new ArrayList<>(), orders = new ArrayList<>(), notices = new ArrayList<>(),
            reports = new ArrayList<>(), gifts = new ArrayList<>(), visits = new ArrayList<>();
    private int seq = 1;
    private int nextUid = 1000001;

    State(File dir) {
        this.dir = dir;
        catalog = loadCatalog();
    }

    private static JSONObject loadCatalog() {
        try (InputStream in = State.class.getResourceAsStream("catalog.json")) {
            return JSON.parseObject(new String(BackendServer.read(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    JSONObject toJson() {
        JSONObject o = new JSONObject(true);
        o.put("users", users.values());
        o.put("sms", sms);
        o.put("stars", stars);
        o.put("blacks", blacks);
        o.put("looks", looks);
        o.put("wx_buys", wxBuys);
        o.put("calls", calls);
        o.put("refunds", refunds);
        o.put("withdrawals", withdrawals);
        o.put("orders", orders);
        o.put("notices", notices);
        o.put("reports", reports);
        o.put("gifts", gifts);
        o.put("visits", visits);
        return o;
    }

    int id() {
        return seq++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    int cfg(String key) {
        return catalog.getJSONObject("configs").getIntValue(key);
    }

    String page(String name) {
        if (name.equals("charm") || name.equals("rich")) {
            boolean charm = name.equals("charm");
            StringBuilder sb = new StringBuilder("<html><body><h3>" + (charm ? "魅力榜" : "富豪榜") + "</h3><ol>");
            List<JSONObject> list = new ArrayList<>(users.values());
            list.removeIf(u -> u.getIntValue("gender") != (charm ? 2 : 1));
            String key = charm ? "earned" : "spent";
            list.sort((a, b) -> b.getIntValue(key) - a.getIntValue(key));
            for (JSONObject u : list) {
                sb.append("<li>").append(u.getString("nickname")).append(" (").append(u.getString("uid")).append(") ")
                        .append(u.getIntValue(key)).append("</li>");
            }
            return sb.append("</ol></body></html>").toString();
        }
        return catalog.getJSONObject("pages").getString(name);
    }

    // ----- users -----

    JSONObject newUser() {
        JSONObject u = new JSONObject(true);
        u.put("uid", String.valueOf(nextUid++));
        for (String k : new String[]{"nickname", "head_url", "tone", "birthday", "city", "about_me", "tags", "weixin"}) {
            u.put(k, "");
        }
        u.put("nickname", "用户" + u.getString("uid"));
        u.put("gender", 0);
        u.put("status", 0);
        u.put("corn", 0);
        u.put("get_corn", 0);
        u.put("post_corn", 0);
        u.put("earned", 0);
        u.put("spent", 0);
        u.put("is_video", 0);
        u.put("is_video_authentication", 0);
        u.put("video_corn_price", catalog.getIntValue("default_video_price"));
        u.put("pic", new JSONArray());
        u.put("created", now());
        u.put("reg", System.currentTimeMillis());
        u.put("top", 0L);
        users.put(u.getString("uid"), u);
        return u;
    }

    JSONObject user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    JSONObject byToken(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phone"))) return u;
        }
        return null;
    }

    /** A fresh token (the old one stops working); the IM account is the uid with the same token. */
    String newToken(JSONObject u) {
        tokens.remove(u.getString("token"));
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);
        tokens.put(token, u.getString("uid"));
        Im.register(u.getString("uid"), token);
        return token;
    }

    /** Adds delta to a user's coin field ("corn" balance or "get_corn" earnings), counting spent and earned. */
    void move(JSONObject u, String field, int delta) {
        u.put(field, u.getIntValue(field) + delta);
        if (delta < 0 && field.equals("corn")) u.put("spent", u.getIntValue("spent") - delta);
        if (delta > 0 && field.equals("get_corn")) u.put("earned", u.getIntValue("earned") + delta);
    }

    /** The payee's share of a payment. */
    int share(int corn) {
        return (int) (corn * catalog.getFloatValue("point"));
    }

    /** A system notice (user/msg_list), announced by the IM system account 10000. */
    void notice(JSONObject to, JSONObject from, int type, String content) {
        JSONObject n = new JSONObject(true);
        n.put("id", id());
        n.put("uid", from == null ? "10000" : from.getString("uid"));
        n.put("to_uid", to.getString("uid"));
        n.put("type", type);
        n.put("status", 0);
        n.put("content", content);
        n.put("created", now());
        n.put("updated", now());
        notices.add(n);
        Im.text("10000", to.getString("uid"), content);
    }

    static String rel(JSONObject a, JSONObject b) {
        return a.getString("uid") + ">" + b.getString("uid");
    }

    /** 1234: a blocked b; 4321: b blocked a; 0: neither. */
    int blockCode(JSONObject a, JSONObject b) {
        return blacks.containsKey(rel(a, b)) ? 1234 : blacks.containsKey(rel(b, a)) ? 4321 : 0;
    }

    /** The error reply when ta is unknown or one of the two blocked the other; null when me can reach ta. */
    JSONObject unreachable(JSONObject me, JSONObject ta) {
        if (ta == null) return BackendServer.err(404, "用户不存在");
        int block = blockCode(me, ta);
        return block == 0 ? null : BackendServer.err(block, block == 1234 ? "你已将对方拉黑" : "对方已将你拉黑");
    }

    /** The records kept by keep, newest first. */
    static List<JSONObject> newest(List<JSONObject> all, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (keep.test(all.get(i))) out.add(all.get(i));
        }
        return out;
    }

    boolean filled(JSONObject u) {
        int g = u.getIntValue("gender");
        return !u.getString("head_url").isEmpty() && (g == 1 || g == 2) && !u.getString("birthday").isEmpty()
                && !u.getString("city").isEmpty() && (g == 1 || !u.getString("about_me").isEmpty());
    }

    static int age(JSONObject u) {
        String b = u.getString("birthday");
        if (b == null || !b.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return 0;
        String[] p = b.split("[- ]");
        Calendar c = Calendar.getInstance();
        int age = c.get(Calendar.YEAR) - Integer.parseInt(p[0]);
        int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        return md < Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2].replaceAll("\\D.*", "")) ? age - 1 : age;
    }

    /** Answer rate of a user's incoming calls ("pass"), e.g. "80%". */
    String pass(JSONObject u) {
        int in = 0, ok = 0;
        for (JSONObject c : calls) {
            if (c.getString("to_uid").equals(u.getString("uid"))) {
                in++;
                if (c.getLongValue("started") > 0) ok++;
            }
        }
        return in == 0 ? "100%" : ok * 100 / in + "%";
    }

    /** Seconds of answered calls of a user since a time. */
    long talked(JSONObject u, long since) {
        long s = 0;
        for (JSONObject c : calls) {
            if (c.getLongValue("ended") >= since && (c.getString("uid").equals(u.getString("uid"))
                    || c.getString("to_uid").equals(u.getString("uid")))) {
                s += c.getIntValue("duration");
            }
        }
        return s;
    }

    /** Received gifts grouped by gift: [{id,name,image,price,unit,num}]. */
    JSONArray giftWall(JSONObject u, String base) {
        Map<Integer, JSONObject> wall = new LinkedHashMap<>();
        for (JSONObject g : gifts) {
            if (!g.getString("to_uid").equals(u.getString("uid"))) continue;
            JSONObject w = wall.get(g.getInteger("gift_id"));
            if (w == null) {
                w = gift(g.getIntValue("gift_id"), base);
                w.put("num", "0");
                wall.put(g.getInteger("gift_id"), w);
            }
            w.put("num", String.valueOf(Integer.parseInt(w.getString("num")) + 1));
        }
        return new JSONArray(new ArrayList<Object>(wall.values()));
    }

    JSONObject gift(int id, String base) {
        for (Object o : catalog.getJSONArray("gifts")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("id") == id) {
                JSONObject c = g.clone();
                c.put("image", base + g.getString("image"));
                c.put("to_val", share(g.getIntValue("price")));
                return c;
            }
        }
        return null;
    }

    // ----- JSON views of a user -----

    /** The short card used by lists (HomeListVo, TaUserInfo entries, visitors, blacklist, follows). */
    static JSONObject card(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"uid", "nickname", "head_url", "tone", "gender", "city", "about_me", "is_video",
                "video_corn_price", "status"}) {
            o.put(k, u.get(k));
        }
        o.put("age", age(u));
        o.put("total_time", u.getIntValue("total_time"));
        return o;
    }

    /** What the logged-in user gets about himself (login, register, user_info, reg_user_info): UserInfo. */
    JSONObject self(JSONObject u, String base) {
        JSONObject o = u.clone();
        o.remove("password");
        o.remove("earned");
        o.remove("spent");
        o.remove("reg");
        o.remove("top");
        o.put("age", age(u));
        o.put("pass", pass(u));
        o.put("seven_day_time", talked(u, System.currentTimeMillis() - 7 * 86400000L));
        o.put("qr_code", u.getString("uid"));
        JSONObject money = new JSONObject();
        money.put("get_corn", u.getIntValue("get_corn"));
        money.put("post_corn", u.getIntValue("post_corn"));
        o.put("money", money);
        o.put("gift", giftWall(u, base));
        return o;
    }

    /** Somebody's profile as the viewer sees it: TaUserInfo. */
    JSONObject ta(JSONObject u, JSONObject viewer, String base) {
        JSONObject o = card(u);
        o.put("to_uid", u.getString("uid"));
        o.put("created", u.getString("created"));
        o.put("pass", pass(u));
        o.put("pic", u.getJSONArray("pic"));
        o.put("head_url_status", "1");
        JSONArray wall = giftWall(u, base);
        int count = 0;
        for (Object w : wall) count += Integer.parseInt(((JSONObject) w).getString("num"));
        o.put("gift", wall);
        o.put("gift_count", count);
        if (u.containsKey("video")) o.put("video", u.getJSONObject("video"));
        o.put("is_star", stars.containsKey(rel(viewer, u)) ? "1" : "0");
        o.put("is_look", looks.contains(rel(viewer, u)) ? 1 : 0);
        o.put("is_buy_weixin", wxBuys.contains(rel(viewer, u)) ? "1" : "0");
        o.put("weixin_price", u.getIntValue("weixin_price"));
        if (wxBuys.contains(rel(viewer, u))) o.put("weixin", u.getString("weixin"));
        JSONArray visitors = new JSONArray();
        for (JSONObject v : newest(visits, x -> x.getString("to_uid").equals(u.getString("uid")))) {
            visitors.add(card(user(v.getString("uid"))));
        }
        o.put("visitor", visitors);
        return o;
    }
}
