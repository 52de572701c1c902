// Stand-in CMS: the XWM centre area (XWMServive).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.has;
import static com.smart.cms.CmsServer.latest;
import static com.smart.cms.CmsServer.map;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.page;
import static com.smart.cms.CmsServer.where;

/**
 * XWMServive：XWM 中心的板块（columns 里 parent 为中心栏目的）、板块的内容（news 里 lmid 为板块的）、
 * 用户参加的活动、发出的请求、提供的服务（内容的 joins / applies / services 里有用户 id）。
 */
final class XwmApi {
    private XwmApi() {
    }

    static void register() {
        cms("xwm/getlmlist", r -> {
            JsonObject data = new JsonObject();
            data.add("lmlist", map(where("columns", "parent", r.param("lmid")), NewsApi::column));
            data.add("banner", banner(r));
            return ok(data);
        });
        cms("xwm/getinfolist", r -> {
            String after = r.param("id");
            JsonObject data = new JsonObject();
            data.add("items", NewsApi.items(page(NewsApi.news("lmid", r.param("lmid")), after, NewsApi.PAGE)));
            data.add("banner", after == null ? banner(r) : new JsonArray());
            return ok(data);
        });
        cms("xwm/getmylist", r -> {
            JsonObject user = r.user();
            String field = "join".equals(r.param("type")) ? "joins" : "apply".equals(r.param("type")) ? "applies"
                    : "service".equals(r.param("type")) ? "services" : null;
            if (user == null || field == null) {
                return fail(user == null ? "请先登录" : "类型错误");
            }
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject o : latest("news", "id", null)) {
                if (has(o, field, NewsApi.uid(user))) {
                    news.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", NewsApi.items(page(news, r.param("id"), NewsApi.PAGE)));
            return ok(data);
        });
    }

    /** hasbanner 为 1 时栏目 lmid 的 banner */
    private static JsonArray banner(CmsServer.Req r) {
        return "1".equals(r.param("hasbanner")) ? map(where("banners", "lmid", r.param("lmid")), NewsApi::banner) : new JsonArray();
    }
}
