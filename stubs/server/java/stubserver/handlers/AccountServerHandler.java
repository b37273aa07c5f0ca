/*
 * Part of the stand-in for the account app's servers (stubs/server): the account photo. An account
 * that never uploaded one has the default avatar, /static/account_avatar.png; a request without the
 * account's uuid is refused as the account server does ({"stat": 10001}).
 */
package stubserver.handlers;

import com.google.gson.JsonObject;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class AccountServerHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/v2/main/getAvatar"};
    }

    @Override
    public Response handle(Request request) {
        JsonObject answer = new JsonObject();
        if (request.param("uuid", "").isEmpty()) {
            answer.addProperty("stat", 10001);
            answer.addProperty("msg", "uuid missing");
        } else {
            answer.addProperty("stat", 200);
            answer.addProperty("avatarURL", "https://" + Data.host() + "/static/account_avatar.png");
        }
        return Response.json(answer);
    }
}
