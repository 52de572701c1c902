// Stand-in CMS: the user's own pages (my lists, volunteer record, sign-in, credit points).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.byId;
import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.first;
import static com.smart.cms.CmsServer.has;
import static com.smart.cms.CmsServer.latest;
import static com.smart.cms.CmsServer.map;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.pick;
import static com.smart.cms.CmsServer.where;

/**
 * 我的：收藏（新闻和生活信息）、评论、点赞、浏览历史（用户 history 数组，最近看的在前），志愿者登记，每日签到（每次 5 积分，连续天数），
 * 积分和积分记录。都按参数 sid 找用户。
 */
final class MyApi {
    /** 签到一次得的积分 */
    static final int SIGN_CREDIT = 5;

    private MyApi() {
    }

    static void register() {
        cms("member/getmylist", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            int uid = NewsApi.uid(user);
            String type = String.valueOf(r.param("type"));
            List<JsonObject> news = new ArrayList<>();
            if ("1".equals(type)) {
                JsonArray items = new JsonArray();
                for (JsonObject c : latest("comments", "uid", String.valueOf(uid))) {
                    JsonObject target = byId("news", c.get("newsid").getAsString());
                    if (target != null) {
                        JsonObject item = collect(target);
                        item.add("content", c.get("content"));
                        items.add(item);
                    }
                }
                return ok(items);
            } else if ("3".equals(type)) {
                news = user.has("history") ? toObjects(user.getAsJsonArray("history")) : news;
            } else {
                for (JsonObject o : latest("news", "id", null)) {
                    if (has(o, "0".equals(type) ? "favers" : "diggers", uid)) {
                        news.add(o);
                    }
                }
            }
            JsonArray items = map(news, MyApi::collect);
            if ("0".equals(type)) {
                // 收藏的生活信息（typeid 29）排在新闻之后
                for (JsonObject o : latest("sides", "id", null)) {
                    if (has(o, "favers", uid)) {
                        JsonObject item = new JsonObject();
                        item.add("targetid", o.get("id"));
                        item.addProperty("typeid", 29);
                        item.add("title", o.get("name"));
                        items.add(item);
                    }
                }
            }
            return ok(items);
        });
        cms("member/getvolunteer", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            JsonObject volunteer = first(where("volunteers", "uid", user.get("id").getAsString()));
            return volunteer == null ? fail("您还不是志愿者") : ok(pick(volunteer, "name", "team", "hours", "services"));
        });
        cms("sign/getsigninfo", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("signed", signed(user, LocalDate.now()) ? 1 : 0);
            data.addProperty("days", days(user));
            data.addProperty("credit", credit(user));
            return ok(data);
        });
        cms("sign/usersign", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            if (signed(user, LocalDate.now())) {
                return fail("今天已经签到过了");
            }
            JsonObject sign = new JsonObject();
            sign.add("uid", user.get("id"));
            sign.addProperty("day", LocalDate.now().toString());
            add("signs", sign);
            JsonObject log = new JsonObject();
            log.add("uid", user.get("id"));
            log.addProperty("des", "每日签到");
            log.addProperty("credit", SIGN_CREDIT);
            add("credits", log);
            user.addProperty("credit", credit(user) + SIGN_CREDIT);
            return done("签到成功，积分+" + SIGN_CREDIT);
        });
        cms("credit/getcreditlist", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("credit", credit(user));
            data.add("items", map(latest("credits", "uid", user.get("id").getAsString()),
                    o -> pick(o, "id", "des", "credit", "time")));
            return ok(data);
        });
    }

    /** 用户看了一条新闻（带 sid 的 news_user/viewnews）：移到浏览历史的最前面 */
    static void viewed(CmsServer.Req r) {
        JsonObject user = r.user();
        JsonObject news = byId("news", r.param("id"));
        if (user != null && news != null) {
            JsonArray history = user.has("history") ? user.getAsJsonArray("history") : new JsonArray();
            JsonArray updated = new JsonArray();
            updated.add(news.get("id"));
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).getAsInt() != news.get("id").getAsInt()) {
                    updated.add(history.get(i));
                }
            }
            user.add("history", updated);
        }
    }

    /** 新闻作为"我的"列表的一条 */
    private static JsonObject collect(JsonObject news) {
        JsonObject item = new JsonObject();
        item.add("targetid", news.get("id"));
        item.addProperty("typeid", 0);
        item.add("mtype", news.get("mtype"));
        item.add("title", news.get("title"));
        return item;
    }

    /** id 数组里还存在的新闻，顺序不变 */
    private static List<JsonObject> toObjects(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject news = byId("news", ids.get(i).getAsString());
            if (news != null) {
                out.add(news);
            }
        }
        return out;
    }

    private static boolean signed(JsonObject user, LocalDate day) {
        for (JsonObject sign : where("signs", "uid", user.get("id").getAsString())) {
            if (sign.get("day").getAsString().equals(day.toString())) {
                return true;
            }
        }
        return false;
    }

    /** 连续签到天数：从今天（今天未签到则从昨天）往前数 */
    private static int days(JsonObject user) {
        LocalDate day = signed(user, LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int days = 0;
        while (signed(user, day)) {
            days++;
            day = day.minusDays(1);
        }
        return days;
    }

    private static int credit(JsonObject user) {
        return user.has("credit") ? user.get("credit").getAsInt() : 0;
    }
}
