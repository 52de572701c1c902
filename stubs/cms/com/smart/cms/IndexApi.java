// Stand-in CMS: the home page area (IndexService).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.first;
import static com.smart.cms.CmsServer.map;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.page;
import static com.smart.cms.CmsServer.pick;
import static com.smart.cms.CmsServer.store;
import static com.smart.cms.CmsServer.where;

/**
 * IndexService：首页栏目、首页内容及分页、首页专题、栏目标题颜色、便民服务模块；首页搜索栏的新闻搜索（按标题）。
 */
final class IndexApi {
    private IndexApi() {
    }

    static void register() {
        cms("index/getindexnavlist", r -> ok(map(where("navs", "id", null),
                o -> pick(o, "id", "name", "type", "style", "content", "hasbanner", "icon", "needreg"))));
        cms("index/getindexinfo", r -> ok(index()));
        cms("index/getindexinfomore", r -> ok(NewsApi.items(page(NewsApi.news("lmid", r.param("lmid")), r.param("id"), NewsApi.PAGE))));
        cms("Special/getappindexspecial", r -> ok(map(where("specials", "index", "1"), NewsApi::specialItem)));
        cms("app/getapp_tit_picker", r -> {
            JsonObject data = new JsonObject();
            data.add("app_tit_picker", store().get("titlecolor"));
            return ok(data);
        });
        cms("news/searchinfolist", r -> ok(NewsApi.items(page(search(r.param("keyword")), null, NewsApi.PAGE))));
        cms("news/searchinfomore", r -> ok(NewsApi.items(page(search(r.param("keyword")), r.param("id"), NewsApi.PAGE))));
        cms("subsys/moduler/getmultilist", r -> ok(map(where("modules", "id", null), o -> {
            JsonObject m = new JsonObject();
            m.add("module", pick(o, "id", "name"));
            m.add("items", o.get("items"));
            return m;
        })));
    }

    /** 标题含关键字的新闻，新的在前；没有关键字时为空 */
    private static List<JsonObject> search(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : NewsApi.news("id", null)) {
            if (keyword != null && !keyword.isEmpty() && o.get("title").getAsString().contains(keyword)) {
                found.add(o);
            }
        }
        return found;
    }

    /** 首页：首页栏目（navs 里 type 0 的，content 是它的新闻栏目 id）的轮播图、模块与第一页新闻 */
    private static JsonObject index() {
        JsonObject home = first(where("navs", "type", "0"));
        String lmid = home == null ? "" : home.get("content").getAsString();
        JsonObject data = new JsonObject();
        data.add("banner", map(where("banners", "lmid", lmid), NewsApi::banner));
        JsonArray moduler = new JsonArray();
        for (JsonObject m : where("modules", "index", "1")) {
            moduler.addAll(m.getAsJsonArray("items"));
        }
        data.add("moduler", moduler);
        JsonObject partition = new JsonObject();
        partition.addProperty("id", lmid);
        partition.add("items", NewsApi.items(page(NewsApi.news("lmid", lmid), null, NewsApi.PAGE)));
        JsonObject item = new JsonObject();
        item.add("partition", partition);
        JsonArray partitions = new JsonArray();
        partitions.add(item);
        data.add("partitions", partitions);
        return data;
    }
}
