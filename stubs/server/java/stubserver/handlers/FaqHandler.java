/*
 * Part of the web back end stand-in (stubs/server): the FAQ in faq/faq.json. Topics by scene,
 * a topic's questions and categories, a category's questions, a question with its related questions
 * and the reasons for "not helpful", hot words, search by word in question titles and category
 * names, and feedback, kept in the file's "feedback" list.
 */
package stubserver.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import stubserver.Data;
import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class FaqHandler implements Handler {
    private static final String BASE = "/v1.3/question/";

    @Override
    public String[] paths() {
        return new String[] {BASE + "querySceneInfo", BASE + "queryTopicInfo", BASE + "queryCategoryInfo",
                BASE + "queryDetail", BASE + "submitFeedback", BASE + "queryHotWords", BASE + "searchByWord"};
    }

    @Override
    public Response handle(Request request) {
        JsonObject faq = Data.object("faq/faq");
        JsonObject data = new JsonObject();
        switch (request.path.substring(BASE.length())) {
            case "querySceneInfo":
                data.add("topics", where(faq, "topics", "sceneId", request.param("sceneId", "0"), null));
                break;
            case "queryTopicInfo":
                data.add("questions", where(faq, "questions", "topicId", request.param("topicId", ""), null));
                data.add("categories", where(faq, "categories", "topicId", request.param("topicId", ""), null));
                break;
            case "queryCategoryInfo":
                data.add("questions", where(faq, "questions", "categoryId", request.param("categoryId", ""), null));
                break;
            case "queryDetail":
                JsonObject question = find(faq, "questions", request.param("questionId", ""));
                if (question == null) {
                    return Response.error(404, "no such question");
                }
                data.add("question", question);
                data.add("questions", where(faq, "questions", "categoryId", Data.string(question, "categoryId"),
                        Data.string(question, "id")));
                data.add("reasons", faq.get("reasons"));
                break;
            case "submitFeedback":
                return feedback(faq, request);
            case "queryHotWords":
                data.add("hotWords", faq.get("hotWords"));
                break;
            default:
                String word = request.param("word", "").trim().toLowerCase(Locale.ROOT);
                data.add("categories", containing(faq, "categories", "name", word));
                data.add("questions", containing(faq, "questions", "title", word));
        }
        return Response.ok(data);
    }

    /** The items whose field equals value, less the one whose id is except. */
    private static JsonArray where(JsonObject faq, String list, String field, String value, String except) {
        JsonArray found = new JsonArray();
        for (JsonElement element : faq.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (Data.string(item, field).equals(value) && !Data.string(item, "id").equals(except)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject find(JsonObject faq, String list, String id) {
        for (JsonElement element : faq.getAsJsonArray(list)) {
            if (Data.string(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray containing(JsonObject faq, String list, String field, String word) {
        JsonArray found = new JsonArray();
        for (JsonElement element : faq.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (!word.isEmpty() && Data.string(item, field).toLowerCase(Locale.ROOT).contains(word)) {
                found.add(item);
            }
        }
        return found;
    }

    /** Keeps the feedback on a known question; "not helpful" (type 1) needs a known reason. */
    private static Response feedback(JsonObject faq, Request request) {
        String questionId = request.param("questionId", "");
        int type = request.intParam("feedbackType", -1);
        String reasonId = request.param("reasonId", "");
        if (find(faq, "questions", questionId) == null) {
            return Response.error(404, "no such question");
        }
        if (type == 1 && find(faq, "reasons", reasonId) == null) {
            return Response.error(400, "no such reason");
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("questionId", Long.parseLong(questionId));
        kept.addProperty("feedbackType", type);
        if (type == 1) {
            kept.addProperty("reasonId", Long.parseLong(reasonId));
        }
        synchronized (faq) {
            faq.getAsJsonArray("feedback").add(kept);
        }
        return Response.ok(kept);
    }
}
