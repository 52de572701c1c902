// Stand-in for the statistics SDK's log server (NetRetrofitInfs.addUserOperate).
package com.smart.cms;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import static com.smart.cms.CmsServer.add;

/**
 * 用户行为日志：POST 的 JSON {"type":N,"logDetail":{...}} 记进 logs 数组，回答 {"rs":200,"error":"","data":记下的日志}。
 */
final class LogApi {
    private LogApi() {
    }

    static void register() {
        CmsServer.route("/log/addUserOperate", false, r -> {
            JsonObject answer = new JsonObject();
            try {
                JsonObject log = JsonParser.parseString(r.body).getAsJsonObject();
                if (!log.has("type")) {
                    throw new JsonSyntaxException("no type");
                }
                answer.addProperty("rs", 200);
                answer.addProperty("error", "");
                answer.add("data", add("logs", log));
            } catch (JsonSyntaxException | IllegalStateException e) {
                answer.addProperty("rs", 400);
                answer.addProperty("error", "bad log: " + e.getMessage());
            }
            return answer;
        });
    }
}
