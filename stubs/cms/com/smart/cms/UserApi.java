// Stand-in CMS: the user area (UserService).
package com.smart.cms;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.first;
import static com.smart.cms.CmsServer.now;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.pick;
import static com.smart.cms.CmsServer.store;
import static com.smart.cms.CmsServer.where;

/**
 * UserService：登录（密码是 md5 过的，和存的比）、第三方登录、注册（用户名或手机号）、用户信息、绑定手机、用户协议与隐私政策。登录给用户一个 sid。
 */
final class UserApi {
    private static final Random RANDOM = new Random();

    private UserApi() {
    }

    static void register() {
        cms("user/login", r -> {
            JsonObject user = first(where("users", "name", r.param("name")));
            if (user == null || !user.get("pwd").getAsString().equals(r.param("pwd"))) {
                return fail("用户名或密码错误");
            }
            return session(user);
        });
        cms("user/register", r -> {
            String name = r.param("name");
            String pwd = r.param("pwd");
            if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) {
                return fail("请输入用户名和密码");
            }
            if (first(where("users", "name", name)) != null) {
                return fail("用户名已存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("name", name);
            user.addProperty("pwd", pwd);
            user.addProperty("nick", name);
            user.addProperty("ismobilerz", 0);
            user.addProperty("groupid", 1);
            return session(add("users", user));
        });
        cms("user/qqlogin", r -> other(r, "qqopenid"));
        cms("user/sinalogin", r -> other(r, "sinaid"));
        cms("user/wxlogin", r -> other(r, "wxopenid"));
        cms("user/user_lastlogintime", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            user.addProperty("lastlogintime", now());
            return done("成功");
        });
        cms("user/userinfo", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            JsonObject data = pick(user, "ismobilerz", "groupid", "sid", "mobile", "name", "nick", "mail", "userface", "sex");
            data.add("uid", user.get("id"));
            return ok(data);
        });
        cms("user/getphonechecknum", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (!store().has("phonecodes")) {
                store().add("phonecodes", new JsonObject());
            }
            store().getAsJsonObject("phonecodes").addProperty(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return done("验证码已发送");
        });
        cms("user/phoneregister", r -> {
            String phone = r.param("phone");
            String pwd = r.param("pwd");
            JsonObject codes = store().getAsJsonObject("phonecodes");
            if (phone == null || pwd == null || pwd.isEmpty()) {
                return fail("请输入手机号和密码");
            }
            if (codes == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(r.param("code"))) {
                return fail("验证码错误");
            }
            if (first(where("users", "mobile", phone)) != null || first(where("users", "name", phone)) != null) {
                return fail("该手机号已注册");
            }
            codes.remove(phone);
            JsonObject user = new JsonObject();
            user.addProperty("name", phone);
            user.addProperty("pwd", pwd);
            user.addProperty("nick", phone);
            user.addProperty("mobile", phone);
            user.addProperty("ismobilerz", 1);
            user.addProperty("groupid", 1);
            return session(add("users", user));
        });
        cms("user/getuseragreement", r -> ok(store().getAsJsonObject("agreements").get("agreement")));
        cms("user/getuserprivacy", r -> ok(store().getAsJsonObject("agreements").get("privacy")));
        cms("user/validphone", r -> {
            JsonObject user = r.user();
            String phone = r.param("phone");
            JsonObject codes = store().getAsJsonObject("phonecodes");
            if (user == null) {
                return fail("请先登录");
            }
            if (phone == null || codes == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(r.param("code"))) {
                return fail("验证码错误");
            }
            codes.remove(phone);
            user.addProperty("mobile", phone);
            user.addProperty("ismobilerz", 1);
            return done("绑定成功");
        });
    }

    /** 登录成功：用户没有 sid 就给一个，回答 {sid} */
    private static JsonObject session(JsonObject user) {
        if (!user.has("sid")) {
            user.addProperty("sid", UUID.randomUUID().toString().replace("-", ""));
        }
        return ok(pick(user, "sid"));
    }

    /** 第三方登录：按 openid 字段找用户，没有就建一个（未绑定手机） */
    private static JsonObject other(CmsServer.Req r, String field) {
        String openid = r.param(field);
        if (openid == null || openid.isEmpty()) {
            return fail("登录失败");
        }
        JsonObject user = first(where("users", field, openid));
        if (user == null) {
            user = new JsonObject();
            user.addProperty(field, openid);
            user.addProperty("name", field + "_" + openid);
            user.addProperty("nick", r.param("nickname"));
            user.addProperty("userface", r.param("icon"));
            user.addProperty("ismobilerz", 0);
            user.addProperty("groupid", 1);
            add("users", user);
        }
        return session(user);
    }
}
