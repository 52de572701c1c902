// Stand-in CMS: column pages (column news lists, galleries, life pages).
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
import static com.smart.cms.CmsServer.has;
import static com.smart.cms.CmsServer.increase;
import static com.smart.cms.CmsServer.latest;
import static com.smart.cms.CmsServer.map;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.page;
import static com.smart.cms.CmsServer.pick;
import static com.smart.cms.CmsServer.toggle;
import static com.smart.cms.CmsServer.where;

/**
 * 栏目页：栏目的新闻列表（含栏目轮播图）及翻页、图集的图片、生活分类与条目（轮播、下级分类、条目、详情、
 * 浏览、点赞、收藏、评论）。列表都是新的在前，翻页从应用给的最后一个 id 之后接着。
 */
final class ColumnApi {
    private ColumnApi() {
    }

    static void register() {
        cms("news/getlminfolist", r -> {
            String lmid = r.param("lmid");
            JsonObject data = new JsonObject();
            data.add("items", NewsApi.items(page(NewsApi.news("lmid", lmid), null, NewsApi.PAGE)));
            data.add("lmlist", map(where("columns", "parent", lmid), NewsApi::column));
            data.add("banner", "1".equals(r.param("hasbanner")) ? map(where("banners", "lmid", lmid), NewsApi::banner) : new JsonArray());
            return ok(data);
        });
        cms("news/getlminfomore", ColumnApi::more);
        cms("news/getlm_infolist", r -> ok(NewsApi.items(page(NewsApi.news("lmid", r.param("lmid")), null, NewsApi.PAGE))));
        cms("news/getlm_infolistmore", ColumnApi::more);
        cms("news/getphotodetail", r -> {
            JsonObject news = byId("news", r.param("id"));
            if (news == null || news.get("ctype").getAsInt() != 2) {
                return fail("图集不存在");
            }
            return ok(pick(news, "id", "title", "des", "imgs"));
        });
        cms("subsys/side/getinfolistbycid", r -> {
            String cid = r.param("cid");
            JsonObject data = new JsonObject();
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject o : latest("sides", "cid", cid)) {
                if (o.has("banner") && o.get("banner").getAsInt() == 1) {
                    banners.add(o);
                }
            }
            data.add("banner", map(banners, o -> {
                JsonObject b = pick(o, "id");
                b.add("title", o.get("name"));
                JsonArray imgs = new JsonArray();
                imgs.add(o.get("img"));
                b.add("imgs", imgs);
                return b;
            }));
            data.add("sidelist", map(where("sidecats", "parent", cid), o -> pick(o, "id", "name", "img")));
            data.add("items", sideItems(page(latest("sides", "cid", cid), null, NewsApi.PAGE)));
            return ok(data);
        });
        cms("subsys/side/getinfolistmore", r -> ok(sideItems(page(latest("sides", "cid", r.param("cid")), r.param("id"), NewsApi.PAGE))));
        cms("subsys/side/getdetail", r -> {
            JsonObject side = byId("sides", r.param("id"));
            return side == null ? fail("信息不存在") : ok(pick(side, "id", "name", "img", "content", "cancomment", "hits"));
        });
        cms("subsys/side/viewside", r -> {
            JsonObject side = byId("sides", r.param("id"));
            if (side == null) {
                return fail("信息不存在");
            }
            increase(side, "hits");
            return done("成功");
        });
        cms("subsys/side/getsideuserinfo", r -> {
            JsonObject side = byId("sides", r.param("id"));
            JsonObject user = r.user();
            if (side == null || user == null) {
                return fail(side == null ? "信息不存在" : "请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("digg", has(side, "diggers", NewsApi.uid(user)) ? 1 : 0);
            data.addProperty("fav", has(side, "favers", NewsApi.uid(user)) ? 1 : 0);
            return ok(data);
        });
        cms("subsys/side/diggside", r -> toggleSide(r, "diggers", "点赞成功", "已取消点赞"));
        cms("subsys/side/favoriteside", r -> toggleSide(r, "favers", "收藏成功", "已取消收藏"));
        cms("subsys/side/commentside", r -> {
            JsonObject side = byId("sides", r.param("id"));
            JsonObject user = r.user();
            String content = r.param("content");
            if (side == null || user == null || content == null || content.trim().isEmpty()) {
                return fail(side == null ? "信息不存在" : user == null ? "请先登录" : "评论内容不能为空");
            }
            if (side.get("cancomment").getAsInt() != 1) {
                return fail("该信息已关闭评论");
            }
            JsonObject c = new JsonObject();
            c.addProperty("sideid", side.get("id").getAsInt());
            c.addProperty("uid", NewsApi.uid(user));
            c.addProperty("from", r.param("from"));
            c.addProperty("content", content);
            add("sidecomments", c);
            return done("评论成功");
        });
        cms("subsys/side/getsidecomment", r -> sideComments(r, null));
        cms("subsys/side/getsidecommentmore", r -> sideComments(r, r.param("plid")));
    }

    /** 生活条目的评论，新的在前，plid 之后的一页 */
    private static JsonObject sideComments(CmsServer.Req r, String plid) {
        return ok(map(page(latest("sidecomments", "sideid", r.param("id")), plid, NewsApi.COMMENT_PAGE), c -> {
            JsonObject author = byId("users", c.get("uid").getAsString());
            JsonObject item = pick(c, "id", "content", "time");
            item.addProperty("username", author == null ? "" : author.get("nick").getAsString());
            return item;
        }));
    }

    /** 栏目 lmid 的新闻，id 之后的一页 */
    private static JsonObject more(CmsServer.Req r) {
        return ok(NewsApi.items(page(NewsApi.news("lmid", r.param("lmid")), r.param("id"), NewsApi.PAGE)));
    }

    /** 生活条目列表的回答 */
    private static JsonArray sideItems(List<JsonObject> sides) {
        return map(sides, o -> pick(o, "id", "name", "img", "cancomment"));
    }

    private static JsonObject toggleSide(CmsServer.Req r, String field, String added, String removed) {
        JsonObject side = byId("sides", r.param("id"));
        JsonObject user = r.user();
        if (side == null || user == null) {
            return fail(side == null ? "信息不存在" : "请先登录");
        }
        boolean changed = toggle(side, field, NewsApi.uid(user), r.param("type"));
        return changed ? done("1".equals(r.param("type")) ? added : removed) : fail("不能重复操作");
    }
}
