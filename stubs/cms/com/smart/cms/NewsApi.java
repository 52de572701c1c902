// Stand-in CMS: the news area (LminfolistService).
package com.smart.cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.smart.cms.CmsServer.add;
import static com.smart.cms.CmsServer.byId;
import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.count;
import static com.smart.cms.CmsServer.done;
import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.has;
import static com.smart.cms.CmsServer.increase;
import static com.smart.cms.CmsServer.latest;
import static com.smart.cms.CmsServer.map;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.page;
import static com.smart.cms.CmsServer.pick;
import static com.smart.cms.CmsServer.store;
import static com.smart.cms.CmsServer.toggle;
import static com.smart.cms.CmsServer.where;

/**
 * LminfolistService：新闻列表与详情、评论、点赞收藏、子栏目、专题。列表都是新的在前，翻页从应用给的最后一个 id 之后接着。
 */
final class NewsApi {
    /** 新闻列表一页的条数（应用不足 8 条就当到底） */
    static final int PAGE = 10;
    /** 评论一页的条数 */
    static final int COMMENT_PAGE = 5;

    private NewsApi() {
    }

    static void register() {
        cms("news/gethotsearchlist", r -> {
            JsonObject data = new JsonObject();
            data.add("keywords", store().get("hotkeywords"));
            return ok(data);
        });
        cms("news/getnewsdetail", r -> {
            JsonObject news = byId("news", r.param("id"));
            if (news == null) {
                return fail("新闻不存在");
            }
            JsonObject data = pick(news, "id", "mtype", "cancomment", "hits", "time", "title", "img", "mediaurl",
                    "des", "copyfrom", "content", "tags");
            data.addProperty("comment", where("comments", "newsid", r.param("id")).size());
            return ok(data);
        });
        cms("news_user/getnewsuserinfo", r -> {
            JsonObject news = byId("news", r.param("id"));
            JsonObject user = r.user();
            if (news == null || user == null) {
                return fail(news == null ? "新闻不存在" : "请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("digg", has(news, "diggers", uid(user)) ? 1 : 0);
            data.addProperty("fav", has(news, "favers", uid(user)) ? 1 : 0);
            return ok(data);
        });
        cms("news_user/getnewscomment", r -> comments(r, null));
        cms("news_user/getnewscommentmore", r -> comments(r, r.param("plid")));
        cms("news/getrelatelist", r -> {
            JsonObject news = byId("news", r.param("id"));
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject o : news == null ? related : news("lmid", news.get("lmid").getAsString())) {
                if (o != news && related.size() < COMMENT_PAGE) {
                    related.add(o);
                }
            }
            return ok(items(related));
        });
        cms("news_user/viewnews", r -> {
            MyApi.viewed(r);
            return hit(r, "hits");
        });
        cms("news_user/sharenews", r -> hit(r, "shares"));
        cms("news_user/diggnews", r -> toggleNews(r, "diggers", "点赞成功", "已取消点赞"));
        cms("news_user/favoritenews", r -> toggleNews(r, "favers", "收藏成功", "已取消收藏"));
        cms("news_user/commentnews", r -> {
            JsonObject news = byId("news", r.param("id"));
            JsonObject user = r.user();
            String content = r.param("content");
            if (news == null || user == null || content == null || content.trim().isEmpty()) {
                return fail(news == null ? "新闻不存在" : user == null ? "请先登录" : "评论内容不能为空");
            }
            if (news.get("cancomment").getAsInt() != 1) {
                return fail("文章已关闭评论");
            }
            JsonObject c = new JsonObject();
            c.addProperty("newsid", news.get("id").getAsInt());
            c.addProperty("uid", uid(user));
            c.addProperty("from", r.param("from"));
            c.addProperty("content", content);
            add("comments", c);
            return done("评论成功");
        });
        cms("comment/diggcomment", r -> {
            JsonObject c = byId("comments", r.param("id"));
            JsonObject user = r.user();
            if (c == null || user == null) {
                return fail(c == null ? "评论不存在" : "请先登录");
            }
            boolean changed = toggle(c, "diggers", uid(user), r.param("type"));
            return changed ? done("1".equals(r.param("type")) ? "点赞成功" : "已取消点赞") : fail("不能重复操作");
        });
        cms("news/getsublmdb", r -> ok(map(where("columns", "shiting", "1"), NewsApi::column)));
        cms("news/getsublmlist", r -> {
            String lmid = r.param("lmid");
            JsonObject data = new JsonObject();
            data.add("lmlist", map(where("columns", "parent", lmid), NewsApi::column));
            data.add("banner", "1".equals(r.param("hasbanner")) ? map(where("banners", "lmid", lmid), NewsApi::banner) : new JsonArray());
            data.add("items", "1".equals(r.param("haslist")) ? items(page(news("lmid", lmid), null, PAGE)) : new JsonArray());
            return ok(data);
        });
        cms("special/get_whereinfolist", r -> ok(whereItems(r)));
        cms("special/get_whereinfolistmore", r -> ok(whereItems(r)));
        cms("special/getallspecialinfolist", r -> {
            JsonObject special = byId("specials", r.param("id"));
            if (special == null) {
                return fail("专题不存在");
            }
            JsonObject data = new JsonObject();
            data.add("items", items(page(news("specialid", r.param("id")), null, PAGE)));
            data.add("special", pick(special, "id", "img", "title", "des"));
            return ok(data);
        });
        cms("special/getallspecialinfomore", r -> ok(items(page(news("specialid", r.param("id")), r.param("infoid"), PAGE))));
        cms("special/getspeciallist", r -> ok(map(where("specials", "cid", r.param("cid")),
                o -> pick(o, "id", "title", "img", "des"))));
        cms("special/getspecial_lingdao", r -> ok(map(where("specials", "cid", r.param("id")), o -> {
            JsonObject boss = pick(o, "id", "title", "des", "img");
            boss.add("items", items(news("specialid", o.get("id").getAsString())));
            JsonArray cols = new JsonArray();
            for (JsonElement c : o.has("cols") ? o.getAsJsonArray("cols") : new JsonArray()) {
                JsonObject col = pick(c.getAsJsonObject(), "ctypeid", "ctypename");
                col.add("specialid", o.get("id"));
                cols.add(col);
            }
            boss.add("speciallm", cols);
            return boss;
        })));
    }

    /** 字段 field 等于 value 的新闻，新的在前 */
    static List<JsonObject> news(String field, String value) {
        return latest("news", field, value);
    }

    /** 新闻列表的回答 */
    static JsonArray items(List<JsonObject> news) {
        return map(news, o -> {
            JsonObject item = pick(o, "id", "title", "ctype", "mtype", "style", "head", "imgs", "turnurl", "time", "hits");
            item.addProperty("comment", where("comments", "newsid", o.get("id").getAsString()).size());
            return item;
        });
    }

    /** 专题作为一条新闻（ctype 5：点开是专题页，turnurl 是专题 id） */
    static JsonObject specialItem(JsonObject special) {
        JsonObject item = pick(special, "id", "title");
        item.addProperty("ctype", 5);
        item.addProperty("mtype", 0);
        item.addProperty("turnurl", special.get("id").getAsString());
        JsonArray imgs = new JsonArray();
        imgs.add(special.get("img"));
        item.add("imgs", imgs);
        return item;
    }

    static JsonObject banner(JsonObject o) {
        return pick(o, "id", "ctype", "mtype", "imgs", "title", "turnurl");
    }

    static JsonObject column(JsonObject o) {
        return pick(o, "id", "name", "type", "style", "modeltype", "img", "turnurl");
    }

    static int uid(JsonObject user) {
        return user.get("id").getAsInt();
    }

    /** 专题 specialid 的栏目 ctypeid 下的新闻，infoid 之后的一页 */
    private static JsonObject whereItems(CmsServer.Req r) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject o : news("specialid", r.param("specialid"))) {
            if (o.has("ctypeid") && o.get("ctypeid").getAsString().equals(r.param("ctypeid"))) {
                news.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items(page(news, r.param("infoid"), PAGE)));
        return data;
    }

    /** 新闻 id 的评论，plid 之后的一页 */
    private static JsonObject comments(CmsServer.Req r, String plid) {
        JsonObject user = r.user();
        return ok(map(page(latest("comments", "newsid", r.param("id")), plid, COMMENT_PAGE), c -> {
            JsonObject author = byId("users", c.get("uid").getAsString());
            JsonObject item = pick(c, "id", "content", "time", "uid");
            item.addProperty("username", author == null ? "" : author.get("nick").getAsString());
            item.addProperty("userface", author == null || !author.has("userface") ? "" : author.get("userface").getAsString());
            item.addProperty("diggs", count(c, "diggers"));
            item.addProperty("isdigg", user != null && has(c, "diggers", uid(user)) ? 1 : 0);
            item.addProperty("isself", user != null && c.get("uid").getAsInt() == uid(user) ? 1 : 0);
            return item;
        }));
    }

    /** 新闻的计数字段加 1（浏览、分享） */
    private static JsonObject hit(CmsServer.Req r, String field) {
        JsonObject news = byId("news", r.param("id"));
        if (news == null) {
            return fail("新闻不存在");
        }
        increase(news, field);
        return done("成功");
    }

    private static JsonObject toggleNews(CmsServer.Req r, String field, String added, String removed) {
        JsonObject news = byId("news", r.param("id"));
        JsonObject user = r.user();
        if (news == null || user == null) {
            return fail(news == null ? "新闻不存在" : "请先登录");
        }
        boolean changed = toggle(news, field, uid(user), r.param("type"));
        return changed ? done("1".equals(r.param("type")) ? added : removed) : fail("不能重复操作");
    }
}
