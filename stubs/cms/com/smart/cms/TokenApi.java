// Stand-in CMS: the app token area (ApitokenService).
package com.smart.cms;

import com.google.gson.JsonObject;

import static com.smart.cms.CmsServer.fail;
import static com.smart.cms.CmsServer.ok;

/**
 * ApitokenService：发应用的 apitoken。请求用应用此时还空着的 token 签名，即 apitoken = md5(time)。
 */
final class TokenApi {
    private TokenApi() {
    }

    static void register() {
        CmsServer.route(CmsServer.CMS + "app/getapitoken", false, r -> {
            if (!r.signedWith("") && !r.signed()) {
                return fail("apitoken error");
            }
            JsonObject data = new JsonObject();
            data.addProperty("apitoken", CmsServer.token());
            return ok(data);
        });
    }
}
