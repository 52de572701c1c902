// Stand-in CMS: the live TV and radio area (LiveServive).
package com.smart.cms;

import com.google.gson.JsonObject;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.byId;
import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.increase;
import static com.smart.cms.CmsServer.map;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.pick;
import static com.smart.cms.CmsServer.where;

/**
 * LiveServive：直播频道（电视 ctype 11、广播 ctype 12）、直播评论、观看计数。
 */
final class LiveApi {
    private LiveApi() {
    }

    static void register() {
        cms("live/getlivelist", r -> ok(map(where("live", "id", null),
                o -> pick(o, "id", "ctype", "title", "img", "live", "des", "cancomment"))));
        cms("live/commentlive", r -> {
            JsonObject channel = byId("live", r.param("id"));
            JsonObject user = r.user();
            String content = r.param("content");
            if (channel == null || user == null || content == null || content.trim().isEmpty()) {
                return fail(channel == null ? "频道不存在" : user == null ? "请先登录" : "评论内容不能为空");
            }
            if (channel.get("cancomment").getAsInt() != 1) {
                return fail("该频道已关闭评论");
            }
            JsonObject c = new JsonObject();
            c.addProperty("liveid", channel.get("id").getAsInt());
            c.addProperty("uid", NewsApi.uid(user));
            c.addProperty("from", r.param("from"));
            c.addProperty("content", content);
            add("livecomments", c);
            return done("评论成功");
        });
        cms("live/viewlive", r -> {
            JsonObject channel = byId("live", r.param("id"));
            if (channel == null) {
                return fail("频道不存在");
            }
            increase(channel, "views");
            return done("成功");
        });
    }
}
