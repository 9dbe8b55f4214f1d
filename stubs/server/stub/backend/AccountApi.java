// Stand-in for the app's backend (part of BackendServer): config, SMS codes, sign-up and sign-in, profiles,
// photos, uploads and the host application (user/anchor).
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import static stub.backend.BackendServer.err;
import static stub.backend.BackendServer.ok;

class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String WELCOME = "欢迎加入！请文明聊天，遇到骚扰可以举报或拉黑对方。";

    static void routes(Map<String, BackendServer.Route> m, State s) {
        m.put("public/configs", r -> {
            JSONObject items = new JSONObject(true);
            items.put("configs", s.catalog.getJSONObject("configs"));
            items.put("logo_url", r.base + "static/logo.png");
            items.put("configs_switch", s.catalog.getBooleanValue("configs_switch"));
            return ok("", items);
        });
        m.put("public/check_login_phone", r -> {
            if (!phoneOk(r.s("phone"))) return err(400, "请输入正确的手机号");
            JSONObject items = new JSONObject();
            items.put("status", s.byPhone(r.s("phone")) != null ? 1 : 0);
            return ok("", items);
        });
        m.put("sms/sms_register", r -> sms(s, r, "register"));
        m.put("sms/sms_find_password", r -> sms(s, r, "find_password"));
        m.put("public/register", r -> {
            String phone = r.s("phone");
            if (!phoneOk(phone)) return err(400, "请输入正确的手机号");
            if (s.byPhone(phone) != null) return err(400, "该手机号已注册，请直接登录");
            JSONObject e = check(s, r, "register");
            if (e != null) return e;
            JSONObject u = s.newUser();
            u.put("phone", phone);
            u.put("password", r.s("password"));
            s.newToken(u);
            s.notice(u, null, 1, WELCOME);
            return ok("注册成功", s.self(u, r.base));
        });
        m.put("public/login", r -> {
            JSONObject u = s.byPhone(r.s("phone"));
            if (u == null) return err(400, "该手机号未注册");
            if (!u.getString("password").equals(r.s("password"))) return err(400, "密码错误");
            s.newToken(u);
            return ok("登录成功", s.self(u, r.base));
        });
        m.put("public/find_password", r -> {
            JSONObject u = s.byPhone(r.s("phone"));
            if (u == null) return err(400, "该手机号未注册");
            JSONObject e = check(s, r, "find_password");
            if (e != null) return e;
            u.put("password", r.s("password"));
            s.newToken(u);
            return ok("密码已重置", s.self(u, r.base));
        });
        m.put("public/weixin_login", r -> {
            String union = r.s("unionId");
            if (r.s("access_token").isEmpty() || union.isEmpty()) return err(400, "微信授权失败");
            JSONObject u = null;
            for (JSONObject x : s.users.values()) {
                if (union.equals(x.getString("unionid"))) u = x;
            }
            if (u == null) {
                u = s.newUser();
                u.put("unionid", union);
                s.newToken(u);
                s.notice(u, null, 1, WELCOME);
            } else {
                s.newToken(u);
            }
            return ok("登录成功", s.self(u, r.base));
        });
        m.put("upload", r -> {
            if (r.files.isEmpty()) return err(400, "请至少上传1个文件");
            JSONArray urls = new JSONArray();
            for (Map.Entry<String, byte[]> f : r.files) {
                String name = s.id() + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
                try {
                    Files.write(new File(s.dir, name).toPath(), f.getValue());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                urls.add(r.base + "files/" + name);
            }
            return ok("上传成功", urls);
        });
        m.put("user/reg_user_info", r -> regUserInfo(s, r));
        m.put("user/user_info", r -> {
            JSONObject ta = s.user(r.s("uid"));
            if (r.s("uid").isEmpty() || ta == r.me) return ok("", s.self(r.me, r.base));
            JSONObject e = s.unreachable(r.me, ta);
            if (e != null) return e;
            boolean first = true;
            for (Iterator<JSONObject> it = s.visits.iterator(); it.hasNext(); ) {
                JSONObject v = it.next();
                if (v.getString("uid").equals(r.me.getString("uid")) && v.getString("to_uid").equals(ta.getString("uid"))) {
                    it.remove();
                    first = false;
                }
            }
            JSONObject v = new JSONObject(true);
            v.put("uid", r.me.getString("uid"));
            v.put("to_uid", ta.getString("uid"));
            v.put("created", State.now());
            s.visits.add(v);
            if (first) Im.text("10003", ta.getString("uid"), r.me.getString("nickname") + "看了你");
            return ok("", s.ta(ta, r.me, r.base));
        });
        m.put("user/anchor", r -> {
            if (r.s("url").isEmpty()) return err(400, "请上传认证视频");
            JSONObject video = new JSONObject(true);
            video.put("status", 0); // in review until the reviewer approves it (approveVideo)
            video.put("url", r.s("url"));
            r.me.put("video", video);
            return ok("认证视频已提交", video);
        });
        m.put("user/del_pic", r -> {
            JSONArray pics = r.me.getJSONArray("pic");
            for (int i = 0; i < pics.size(); i++) {
                if (pics.getJSONObject(i).getString("id").equals(r.s("id"))) {
                    pics.remove(i);
                    return ok("删除成功", null);
                }
            }
            return err(404, "照片不存在");
        });
    }

    static boolean phoneOk(String phone) {
        return phone.matches("1\\d{10}");
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The SMS gateway: the request is signed with sign = md5(phone + conv_time + smssignkey) (lower-case hex),
     * conv_time being the client's Unix time in seconds, within 10 minutes of the server's.
     */
    private static JSONObject sms(State s, BackendServer.Req r, String purpose) {
        String phone = r.s("phone");
        if (!phoneOk(phone)) return err(400, "请输入正确的手机号");
        long t;
        try {
            t = Long.parseLong(r.s("conv_time"));
        } catch (NumberFormatException e) {
            return err(400, "签名错误");
        }
        long now = System.currentTimeMillis() / 1000;
        String key = s.catalog.getJSONObject("configs").getString("smssignkey");
        if (Math.abs(now - t) > 600 || !r.s("sign").equalsIgnoreCase(md5(phone + r.s("conv_time") + key))) {
            return err(400, "签名错误");
        }
        boolean registered = s.byPhone(phone) != null;
        if (purpose.equals("register") && registered) return err(400, "该手机号已注册，请直接登录");
        if (purpose.equals("find_password") && !registered) return err(400, "该手机号未注册");
        JSONObject last = s.sms.get(phone);
        if (last != null && last.getString("purpose").equals(purpose)
                && System.currentTimeMillis() - last.getLongValue("sent") < 60000) {
            return err(400, "验证码发送太频繁，请稍后再试");
        }
        JSONObject sms = new JSONObject(true);
        sms.put("phone", phone);
        sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.put("purpose", purpose);
        sms.put("sent", System.currentTimeMillis());
        s.sms.put(phone, sms);
        return ok("验证码已发送", null);
    }

    /** Checks the password and the SMS code (single use, 10 minutes); null when both are right. */
    private static JSONObject check(State s, BackendServer.Req r, String purpose) {
        String pwd = r.s("password");
        if (pwd.length() < 6 || pwd.length() > 16) return err(400, "密码长度为6-16位");
        JSONObject sms = s.sms.get(r.s("phone"));
        if (sms == null || !sms.getString("purpose").equals(purpose) || !sms.getString("code").equals(r.s("code"))
                || System.currentTimeMillis() - sms.getLongValue("sent") > 600000) {
            // five wrong tries spend the code
            if (sms != null && sms.getIntValue("tries") >= 4) s.sms.remove(r.s("phone"));
            if (sms != null) sms.put("tries", sms.getIntValue("tries") + 1);
            return err(400, "验证码错误或已过期");
        }
        s.sms.remove(r.s("phone"));
        return null;
    }

    /** The reviewer's approval of a user's verification video in review (the stand-in-only path stub/approve_video). */
    static JSONObject approveVideo(State s, String uid) {
        JSONObject u = s.user(uid);
        JSONObject video = u == null ? null : u.getJSONObject("video");
        if (video == null || video.getIntValue("status") != 0) return err(400, "没有待审核的视频");
        video.put("status", 1);
        u.put("is_video_authentication", 1);
        u.put("is_video", 1);
        return ok("审核通过", video);
    }

    /** Registration and edits alike: only the fields sent change; pic adds photos (9 at most). */
    private static JSONObject regUserInfo(State s, BackendServer.Req r) {
        JSONObject u = r.me;
        String gender = r.s("gender");
        if (!gender.isEmpty() && !gender.equals("0")) {
            if (!gender.equals("1") && !gender.equals("2")) return err(400, "性别错误");
            if (u.getIntValue("gender") != 0 && u.getIntValue("gender") != Integer.parseInt(gender)) {
                return err(400, "性别设置后不能修改");
            }
        }
        if (r.s("nickname").length() > 16) return err(400, "昵称最多16个字");
        if (r.p.containsKey("birthday") && !r.s("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return err(400, "生日格式错误");
        }
        if (r.s("about_me").length() > 200) return err(400, "关于我最多200个字");
        if (r.p.containsKey("video_corn_price")) {
            int min = s.catalog.getIntValue("min_video_price"), max = s.catalog.getIntValue("max_video_price");
            int price = r.i("video_corn_price", -1);
            if (u.getIntValue("gender") != 2) return err(400, "只有女用户可以设置视频价格");
            if (price < min || price > max) return err(400, "视频价格需在" + min + "-" + max + "撩币之间");
        }
        if (r.s("is_video").equals("1") && u.getIntValue("is_video_authentication") != 1) {
            return err(400, "请先完成视频认证");
        }
        JSONArray pics = u.getJSONArray("pic");
        JSONArray added = new JSONArray();
        if (!r.s("pic").isEmpty()) {
            for (String url : r.s("pic").split(",")) {
                boolean known = url.trim().isEmpty();
                for (Object p : pics) known |= ((JSONObject) p).getString("url").equals(url.trim());
                for (Object p : added) known |= ((JSONObject) p).getString("url").equals(url.trim());
                if (!known) {
                    JSONObject p = new JSONObject(true);
                    p.put("id", s.id());
                    p.put("url", url.trim());
                    added.add(p);
                }
            }
            if (pics.size() + added.size() > 9) return err(400, "最多上传9张照片");
        }
        pics.addAll(added);
        if (!gender.isEmpty() && !gender.equals("0")) u.put("gender", Integer.parseInt(gender));
        for (String k : new String[]{"nickname", "head_url", "tone", "birthday", "city", "about_me", "tags"}) {
            if (r.p.containsKey(k)) u.put(k, r.s(k));
        }
        if (r.p.containsKey("nickname")) Im.name(u.getString("uid"), r.s("nickname"));
        if (r.p.containsKey("is_video")) u.put("is_video", r.s("is_video").equals("1") ? 1 : 0);
        if (r.p.containsKey("video_corn_price")) u.put("video_corn_price", r.i("video_corn_price", 0));
        return ok("保存成功", s.self(u, r.base));
    }
}
