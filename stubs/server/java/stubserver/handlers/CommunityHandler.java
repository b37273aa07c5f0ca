/*
 * Part of the web back end stand-in (stubs/server): the community's unread message counts (content,
 * likes, notices, mentions) of the account the request names, from community/messages.json (the
 * entry for its openId, else the "*" one). The community's own codes: 0 on success, 40000 when the
 * request carries no signed-in account.
 */
package stubserver.handlers;

import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class CommunityHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/community/client/message/queryNum"};
    }

    @Override
    public Response handle(Request request) {
        String openId = request.param("baseInfo.openId", "");
        if (openId.isEmpty() || request.param("baseInfo.authtoken", "").isEmpty()) {
            return Response.error(40000, "not logged in");
        }
        List<JsonObject> found = Data.match(Data.array("community/messages"), "openId", openId);
        JsonObject counts = found.isEmpty() ? new JsonObject() : found.get(0).deepCopy();
        counts.remove("openId");
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("msg", "success");
        envelope.add("data", counts);
        return Response.json(envelope);
    }
}
