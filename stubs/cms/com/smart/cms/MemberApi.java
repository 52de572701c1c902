// Stand-in CMS: the member area (MemberInfoService).
package com.smart.cms;

import com.google.gson.JsonObject;

import static com.smart.cms.CmsServer.byId;
import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.list;

/**
 * MemberInfoService：用户删除自己的评论。
 */
final class MemberApi {
    private MemberApi() {
    }

    static void register() {
        cms("member/deletecomment", r -> {
            JsonObject user = r.user();
            JsonObject comment = byId("comments", r.param("id"));
            if (user == null) {
                return fail("请先登录");
            }
            if (comment == null || comment.get("uid").getAsInt() != NewsApi.uid(user)) {
                return fail("只能删除自己的评论");
            }
            list("comments").remove(comment);
            return done("删除成功");
        });
    }
}
