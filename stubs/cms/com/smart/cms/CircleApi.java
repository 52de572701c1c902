// Stand-in CMS: the community (互动区) area (CircleServive).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.byId;
import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.latest;
import static com.smart.cms.CmsServer.map;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.page;
import static com.smart.cms.CmsServer.pick;
import static com.smart.cms.CmsServer.where;

/**
 * CircleServive：互动区的帖子（zone 数组，回复是带 parentid 的帖子）：发布、按话题和类型列出、回复。
 */
final class CircleApi {
    /** 帖子列表一页的条数 */
    static final int PAGE = 10;

    private CircleApi() {
    }

    static void register() {
        cms("zone/publishzone", r -> {
            JsonObject user = r.user();
            String content = r.param("content");
            String media = r.param("media");
            JsonArray photos = split(r.param("photos"));
            if (user == null) {
                return fail("请先登录");
            }
            if ((content == null || content.isEmpty()) && (media == null || media.isEmpty()) && photos.size() == 0) {
                return fail("请输入内容");
            }
            JsonObject post = new JsonObject();
            post.addProperty("userid", NewsApi.uid(user));
            for (String f : new String[]{"classid", "subid", "type", "tags", "media", "content"}) {
                if (r.param(f) != null) {
                    post.addProperty(f, r.param(f));
                }
            }
            post.add("photos", photos);
            add("zone", post);
            return done("发布成功");
        });
        cms("zone/getzonelist", r -> {
            String classid = r.param("classid");
            String type = r.param("type");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject o : latest("zone", "classid", classid == null || classid.equals("0") ? null : classid)) {
                if (!o.has("parentid") && (type == null || type.equals(str(o, "type")))) {
                    posts.add(o);
                }
            }
            return ok(map(page(posts, r.param("id"), PAGE), CircleApi::item));
        });
        cms("zone/getreplylist", r -> ok(map(where("zone", "parentid", r.param("id")), CircleApi::item)));
        cms("zone/replyzone", r -> {
            JsonObject user = r.user();
            JsonObject post = byId("zone", r.param("id"));
            String content = r.param("content");
            if (user == null || post == null || content == null || content.trim().isEmpty()) {
                return fail(user == null ? "请先登录" : post == null ? "帖子不存在" : "请输入回复内容");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("parentid", post.get("id").getAsInt());
            reply.addProperty("userid", NewsApi.uid(user));
            reply.addProperty("content", content);
            add("zone", reply);
            return done("回复成功");
        });
    }

    /** 一个帖子或回复的回答：发帖人的昵称头像、图片、回复数 */
    private static JsonObject item(JsonObject o) {
        JsonObject item = pick(o, "id", "classid", "type", "content", "media", "photos", "time");
        JsonObject author = byId("users", o.get("userid").getAsString());
        item.addProperty("username", author == null ? "" : author.get("nick").getAsString());
        item.addProperty("userface", author == null || !author.has("userface") ? "" : author.get("userface").getAsString());
        item.addProperty("replys", where("zone", "parentid", o.get("id").getAsString()).size());
        return item;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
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
