// Stand-in CMS: the media-upload server's report (爆料) area (MMPService).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.save;

/**
 * MMPService：用户爆料（multipart：sid、title、message 和文件 onefile……），文件存进上传目录，爆料记进 ugc 数组。
 * 这个服务器不用 apitoken 签名。
 */
final class MmpApi {
    private MmpApi() {
    }

    static void register() {
        CmsServer.route("/Api/Ugc/manuscript_add_ugc", false, r -> {
            JsonObject user = r.user();
            String title = r.param("title");
            if (user == null) {
                return fail("请先登录");
            }
            if (title == null || title.isEmpty()) {
                return fail("请输入爆料标题");
            }
            JsonArray files = new JsonArray();
            for (CmsServer.Part part : r.files.values()) {
                files.add(save(part));
            }
            JsonObject ugc = new JsonObject();
            ugc.addProperty("userid", NewsApi.uid(user));
            ugc.addProperty("title", title);
            ugc.addProperty("content", r.param("message"));
            ugc.add("files", files);
            add("ugc", ugc);
            return done("上传成功");
        });
    }
}
