// Stand-in CMS: the app settings area (StartImgService).
package com.smart.cms;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.smart.cms.CmsServer.cms;
import static com.smart.cms.CmsServer.ok;
import static com.smart.cms.CmsServer.store;

/**
 * StartImgService：各服务地址（存的是路径，回答时接在本服务器地址后面）、应用版本、启动图。
 */
final class StartImgApi {
    private StartImgApi() {
    }

    static void register() {
        cms("app/getotherinterface", r -> {
            JsonObject data = new JsonObject();
            for (Map.Entry<String, JsonElement> e : store().getAsJsonObject("urls").entrySet()) {
                data.addProperty(e.getKey(), CmsServer.url() + e.getValue().getAsString());
            }
            return ok(data);
        });
        cms("app/getappversion", r -> ok(store().get("appversion")));
        cms("app/getstartimgs", r -> ok(store().get("startimgs")));
    }
}
