/*
 * Part of the web back end stand-in (stubs/server): the contact channels of the request's region
 * (contact/contact_us.json; those for every region where it has none of its own).
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class ContactUsHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/support/contactUs"};
    }

    @Override
    public Response handle(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject channel : Data.match(Data.array("contact/contact_us"), "region", request.country())) {
            list.add(channel);
        }
        JsonObject data = new JsonObject();
        data.add("contactUs", list);
        return Response.ok(data);
    }
}
