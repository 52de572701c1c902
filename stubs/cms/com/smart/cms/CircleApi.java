// Stand-in CMS: the community (互动区) area (CircleServive).
package com.smart.cms;

import com.google.gson.JsonObject;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;

/**
 * CircleServive：发布到互动区，帖子记进 zone 数组。
 */
final class CircleApi {
    private CircleApi() {
    }

    static void register() {
        cms("zone/publishzone", r -> {
            JsonObject user = r.user();
            String content = r.param("content");
            String media = r.param("media");
            if (user == null) {
                return fail("请先登录");
            }
            if ((content == null || content.isEmpty()) && (media == null || media.isEmpty())) {
                return fail("请输入内容");
            }
            JsonObject post = new JsonObject();
            post.addProperty("userid", NewsApi.uid(user));
            for (String f : new String[]{"classid", "subid", "type", "tags", "media", "content", "photos"}) {
                post.addProperty(f, r.param(f));
            }
            add("zone", post);
            return done("发布成功");
        });
    }
}
