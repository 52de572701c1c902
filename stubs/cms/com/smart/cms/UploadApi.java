// Stand-in CMS: the upload area (UploadService).
package com.smart.cms;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.save;

/**
 * UploadService：上传文件（multipart，文件字段 onefile、onefile1……），存进上传目录，回答每个字段的地址 furl。
 */
final class UploadApi {
    private UploadApi() {
    }

    static void register() {
        CmsServer.route("/ApiUps/zone", true, r -> {
            if (r.files.isEmpty()) {
                return fail("没有上传文件");
            }
            JsonObject data = new JsonObject();
            for (Map.Entry<String, CmsServer.Part> e : r.files.entrySet()) {
                JsonObject file = new JsonObject();
                file.addProperty("furl", save(e.getValue()));
                data.add(e.getKey(), file);
            }
            return ok(data);
        });
    }
}
