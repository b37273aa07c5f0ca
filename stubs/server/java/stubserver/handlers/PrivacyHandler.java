/*
 * Part of the web back end stand-in (stubs/server): the privacy statement (type 0), user agreement
 * (type 1) and additional e-warranty terms (type 2) in privacy/documents.json, by region and
 * language. serverVersion/query gives each type's latest version for the region, latestContent the
 * page of the latest version of one type in the asked language (English when it has none), and
 * /resources/agreement.html that of the user agreement.
 */
package stubserver.handlers;

import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class PrivacyHandler implements Handler {
    private static final String[] VERSION_FIELDS = {"privacyTermsVersion", "userAgreementVersion", "additionalPrivacyTermsVersion"};

    @Override
    public String[] paths() {
        return new String[] {"/api/serverVersion/query", "/api/privacy/query/latestContent", "/resources/agreement.html"};
    }

    @Override
    public Response handle(Request request) {
        List<JsonObject> documents = Data.match(Data.array("privacy/documents"), "countryCode", request.country());
        if (request.path.equals("/api/serverVersion/query")) {
            JsonObject versions = new JsonObject();
            for (int type = 0; type < VERSION_FIELDS.length; type++) {
                JsonObject latest = latest(documents, type, "");
                if (latest != null) {
                    versions.addProperty(VERSION_FIELDS[type], latest.get("version").getAsInt());
                }
            }
            return Response.ok(versions);
        }
        int type = request.path.equals("/resources/agreement.html") ? 1 : request.intParam("privacyType", 0);
        JsonObject document = latest(documents, type, request.language());
        if (document == null) {
            document = latest(documents, type, "en");
        }
        if (document == null) {
            return Response.status(404, "no document of type " + type);
        }
        return Response.html("<html><head><meta charset=\"utf-8\"><title>" + Data.string(document, "title")
                + "</title></head><body><h1>" + Data.string(document, "title") + "</h1><p>Version "
                + document.get("version").getAsInt() + "</p>" + Data.string(document, "content") + "</body></html>");
    }

    /** The highest version of the type, in the language when one is given. */
    private static JsonObject latest(List<JsonObject> documents, int type, String language) {
        JsonObject latest = null;
        for (JsonObject document : documents) {
            if (document.get("type").getAsInt() == type
                    && (language.isEmpty() || language.equalsIgnoreCase(Data.string(document, "languageCode")))
                    && (latest == null || document.get("version").getAsInt() > latest.get("version").getAsInt())) {
                latest = document;
            }
        }
        return latest;
    }
}
