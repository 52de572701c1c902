// Stand-in CMS: the detail and live screens' own calls (comment replies, live comments, programme lists).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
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
 * 内容页与直播页：回复评论（LminfolistService.replycomment）、频道的直播评论、频道某天的节目单（LiveServive）。
 */
final class DetailApi {
    /** 直播评论每页条数 */
    static final int LIVE_COMMENT_PAGE = 10;

    private DetailApi() {
    }

    static void register() {
        cms("reply/replycomment", r -> {
            JsonObject comment = byId("comments", r.param("id"));
            JsonObject user = r.user();
            String content = r.param("content");
            if (comment == null || user == null || content == null || content.trim().isEmpty()) {
                return fail(comment == null ? "评论不存在" : user == null ? "请先登录" : "回复内容不能为空");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("commentid", comment.get("id").getAsInt());
            reply.addProperty("uid", NewsApi.uid(user));
            reply.addProperty("from", r.param("from"));
            reply.addProperty("content", content);
            add("replies", reply);
            return done("回复成功");
        });
        cms("live/getlivecomment", r -> ok(map(page(latest("livecomments", "liveid", r.param("id")), r.param("plid"),
                LIVE_COMMENT_PAGE), c -> {
            JsonObject author = byId("users", c.get("uid").getAsString());
            JsonObject item = pick(c, "id", "content", "time", "uid");
            item.addProperty("username", author == null ? "" : author.get("nick").getAsString());
            item.addProperty("userface", author == null || !author.has("userface") ? "" : author.get("userface").getAsString());
            return item;
        })));
        cms("live/getprogramlist", r -> {
            if (byId("live", r.param("id")) == null) {
                return fail("频道不存在");
            }
            LocalDate day;
            try {
                day = LocalDate.parse(r.param("day"), DateTimeFormatter.BASIC_ISO_DATE);
            } catch (RuntimeException e) {
                return fail("日期格式错误");
            }
            // 存储里的 day 是相对今天的天数（0 今天，-1 昨天）
            long offset = ChronoUnit.DAYS.between(LocalDate.now(), day);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : where("programmes", "liveid", r.param("id"))) {
                if (o.get("day").getAsLong() == offset) {
                    items.add(o);
                }
            }
            items.sort((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()));
            // 状态按现在的时间算：节目从开始直播到当天下一个节目开始；之前的已结束（有 url 为回播 0，否则 3），之后的未开始（2）
            LocalDateTime now = LocalDateTime.now();
            JsonArray programmes = new JsonArray();
            for (int i = 0; i < items.size(); i++) {
                JsonObject o = items.get(i);
                LocalDateTime start = day.atTime(LocalTime.parse(o.get("time").getAsString()));
                LocalDateTime end = i + 1 < items.size()
                        ? day.atTime(LocalTime.parse(items.get(i + 1).get("time").getAsString())) : day.plusDays(1).atStartOfDay();
                JsonObject programme = pick(o, "time", "title", "url");
                programme.addProperty("state", now.isBefore(start) ? 2 : now.isBefore(end) ? 1 : o.has("url") ? 0 : 3);
                programmes.add(programme);
            }
            return ok(programmes);
        });
    }
}
