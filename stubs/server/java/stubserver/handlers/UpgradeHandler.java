/*
 * Part of the web back end stand-in (stubs/server): the app's latest version (update/last_version.json).
 * hasUpgrade is true when the version code the app sends ("app_ver") is older; the APK is served
 * under /static/ (the app reads no checksum).
 */
package stubserver.handlers;

import com.google.gson.JsonObject;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class UpgradeHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/api/apkInfo/getLastVersion"};
    }

    @Override
    public Response handle(Request request) {
        JsonObject data = Data.object("update/last_version").deepCopy();
        data.addProperty("hasUpgrade", request.intParam("app_ver", 0) < data.get("versionCode").getAsInt());
        return Response.ok(data);
    }
}
