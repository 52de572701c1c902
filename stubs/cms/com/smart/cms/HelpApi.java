// Stand-in CMS: the help centre area (MyHelpService).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.byId;
import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.count;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.has;
import static com.smart.cms.CmsServer.increase;
import static com.smart.cms.CmsServer.latest;
import static com.smart.cms.CmsServer.map;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.page;
import static com.smart.cms.CmsServer.pick;
import static com.smart.cms.CmsServer.toggle;
import static com.smart.cms.CmsServer.where;

/**
 * MyHelpService：问政（求助）的分类、列表、用户的提问和关注、详情、关注与发布。
 */
final class HelpApi {
    /** 求助列表一页的条数 */
    static final int PAGE = 4;

    private HelpApi() {
    }

    static void register() {
        cms("subsys/help/getclasslist", r -> ok(map(where("helpclasses", "id", null), o -> pick(o, "id", "name"))));
        cms("subsys/help/gethelpinfolist", r -> list(r, null));
        cms("subsys/help/gethelpinfomore", r -> list(r, r.param("id")));
        cms("subsys/help/getuserhelplist", r -> mine(r, "userid"));
        cms("subsys/help/gethelpfollows", r -> mine(r, "followers"));
        cms("subsys/help/gethelpfollowsmore", r -> mine(r, "followers"));
        cms("subsys/help/getdetail", r -> {
            JsonObject help = byId("helps", r.param("id"));
            if (help == null) {
                return fail("求助不存在");
            }
            increase(help, "hits");
            JsonObject data = item(help, r.user());
            data.add("hits", help.get("hits"));
            for (String f : new String[]{"reply", "replytime", "adminname"}) {
                if (help.has(f)) {
                    data.add(f, help.get(f));
                }
            }
            return ok(data);
        });
        cms("subsys/help/followhelp", r -> {
            JsonObject help = byId("helps", r.param("id"));
            JsonObject user = r.user();
            if (help == null || user == null) {
                return fail(help == null ? "求助不存在" : "请先登录");
            }
            boolean changed = toggle(help, "followers", NewsApi.uid(user), r.param("type"));
            return changed ? done("1".equals(r.param("type")) ? "关注成功" : "已取消") : fail("不能重复操作");
        });
        cms("subsys/help/publishhelp", r -> {
            JsonObject user = r.user();
            JsonObject helpClass = byId("helpclasses", r.param("classid"));
            if (user == null || helpClass == null) {
                return fail(user == null ? "请先登录" : "请选择分类");
            }
            JsonObject help = new JsonObject();
            help.addProperty("classid", helpClass.get("id").getAsInt());
            help.addProperty("userid", NewsApi.uid(user));
            help.addProperty("content", r.param("content"));
            help.addProperty("mediaurl", r.param("media"));
            help.add("imgs", split(r.param("photos")));
            help.add("tags", split(r.param("tags")));
            help.addProperty("finish", 0);
            add("helps", help);
            return done("发布成功");
        });
    }

    /** 分类 classid 的求助，id 之后的一页 */
    private static JsonObject list(CmsServer.Req r, String after) {
        JsonObject user = r.user();
        return ok(map(page(latest("helps", "classid", r.param("classid")), after, PAGE), o -> item(o, user)));
    }

    /** 用户的求助（field 为 userid）或关注的求助（field 为 followers），id 之后的一页 */
    private static JsonObject mine(CmsServer.Req r, String field) {
        JsonObject user = r.user();
        if (user == null) {
            return fail("请先登录");
        }
        List<JsonObject> helps = new ArrayList<>();
        for (JsonObject o : latest("helps", "classid", null)) {
            if ("userid".equals(field) ? o.get("userid").getAsInt() == NewsApi.uid(user) : has(o, field, NewsApi.uid(user))) {
                helps.add(o);
            }
        }
        return ok(map(page(helps, r.param("id"), PAGE), o -> item(o, user)));
    }

    /** 一条求助的回答，isfollow / isself 对 user 而言 */
    private static JsonObject item(JsonObject help, JsonObject user) {
        JsonObject item = pick(help, "id", "classid", "content", "finish", "imgs", "mediaurl", "show", "tags", "time", "userid");
        JsonObject helpClass = byId("helpclasses", help.get("classid").getAsString());
        JsonObject author = byId("users", help.get("userid").getAsString());
        item.addProperty("classname", helpClass == null ? "" : helpClass.get("name").getAsString());
        item.addProperty("username", author == null ? "" : author.get("nick").getAsString());
        item.addProperty("userface", author == null || !author.has("userface") ? "" : author.get("userface").getAsString());
        item.addProperty("follows", count(help, "followers"));
        item.addProperty("isfollow", user != null && has(help, "followers", NewsApi.uid(user)) ? 1 : 0);
        item.addProperty("isself", user != null && help.get("userid").getAsInt() == NewsApi.uid(user) ? 1 : 0);
        return item;
    }

    /** 逗号分隔的文字拆成数组，空的为空数组 */
    private static JsonArray split(String s) {
        JsonArray a = new JsonArray();
        if (s != null) {
            for (String x : s.split(",")) {
                if (!x.trim().isEmpty()) {
                    a.add(x.trim());
                }
            }
        }
        return a;
    }
}
