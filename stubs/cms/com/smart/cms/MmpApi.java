// Stand-in CMS: the media-upload server's report (爆料) area (MMPService).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.byId;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.latest;
import static com.smart.cms.CmsServer.save;

/**
 * MMPService：用户爆料（multipart：sid、title、message 和文件 onefile……），文件存进上传目录，爆料记进 ugc 数组；
 * 爆料列表（全部的、某用户的），按页（page 从 1 起）。这个服务器不用 apitoken 签名。
 */
final class MmpApi {
    /** 爆料列表一页的条数 */
    static final int PAGE = 10;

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
        CmsServer.route("/FmpApi/Ugc/all_ugc", false, r -> list(latest("ugc", "userid", null), r.param("page")));
        CmsServer.route("/FmpApi/Ugc/my_ugc", false, r -> {
            JsonObject user = r.user();
            if (user == null) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 0);
                o.addProperty("msg", "请先登录");
                return o;
            }
            return list(latest("ugc", "userid", user.get("id").getAsString()), r.param("page"));
        });
    }

    /** 第 page 页的爆料：{"status":1,"msg":"成功","list":[...]}，附件的类型看扩展名 */
    private static JsonObject list(List<JsonObject> ugcs, String page) {
        int from = (Math.max(1, page == null || page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE;
        JsonArray list = new JsonArray();
        for (JsonObject ugc : ugcs.subList(Math.min(from, ugcs.size()), Math.min(from + PAGE, ugcs.size()))) {
            JsonObject author = byId("users", ugc.get("userid").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", ugc.get("id").getAsString());
            item.addProperty("title", ugc.get("title").getAsString());
            item.add("content", ugc.get("content"));
            item.addProperty("addtime", ugc.get("time").getAsLong());
            item.addProperty("userid", ugc.get("userid").getAsString());
            item.addProperty("ugcuname", author == null ? "" : author.get("nick").getAsString());
            item.addProperty("ugcuface", author == null || !author.has("userface") ? "" : author.get("userface").getAsString());
            JsonArray attachlist = new JsonArray();
            for (JsonElement file : ugc.getAsJsonArray("files")) {
                JsonObject attachment = new JsonObject();
                attachment.addProperty("filepath", file.getAsString());
                attachment.addProperty("filetype", file.getAsString().matches("(?i).*\\.(mp4|3gp|mov|m3u8)$") ? "video" : "image");
                attachlist.add(attachment);
            }
            item.add("attachlist", attachlist);
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "成功");
        o.add("list", list);
        return o;
    }
}
