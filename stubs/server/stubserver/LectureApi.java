/*
 * Stub server: micro-lectures (list, detail, views, praise, comments, attachments), messages and
 * news. Views, praise and comments are stored; reading or deleting a message changes the lists and
 * the unread count.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.Fail;

class LectureApi {

    static void register(final StubServer s) {
        s.get("/app/user/{pernr}/pageNum/{page}/pageSize/{size}/list", r -> lectures(s, r, ""));
        s.get("/app/user/{pernr}/lessonTitle/{title}/pageNum/{page}/pageSize/{size}/list",
                r -> lectures(s, r, r.var("title")));
        s.get("/app/user/{pernr}/lessonId/{lessonId}/detail", r -> {
            JsonObject lesson = lecture(s, r.var("lessonId")).deepCopy();
            JsonArray files = new JsonArray();
            for (JsonElement e : (JsonArray) lesson.remove("enclosures")) {
                JsonObject file = e.getAsJsonObject().deepCopy();
                file.remove("file");
                files.add(file);
            }
            lesson.addProperty("commentNum", comments(s, r.var("lessonId")).size());
            JsonObject detail = new JsonObject();
            detail.add("eatLesson", lesson);
            detail.add("wkEnclosures", files);
            detail.addProperty("praiseFlag", praise(s, r.var("pernr"), r.var("lessonId")) != null ? 1 : 0);
            return detail;
        });
        s.post("/app/user/{pernr}/lessonId/{lessonId}/browsing", r -> {
            JsonObject lesson = lecture(s, r.var("lessonId"));
            lesson.addProperty("browsingNum", lesson.get("browsingNum").getAsInt() + 1);
            return null;
        });
        // A toggle: like, and unlike on the next call. data is the new state, 1 liked.
        s.post("/app/user/{pernr}/lessonId/{lessonId}/praise", r -> {
            lecture(s, r.var("lessonId"));
            JsonArray praises = s.db.getAsJsonArray("lecturePraises");
            JsonObject praise = praise(s, r.var("pernr"), r.var("lessonId"));
            if (praise != null) {
                praises.remove(praise);
                return "0";
            }
            praise = new JsonObject();
            praise.addProperty("lessonId", r.var("lessonId"));
            praise.addProperty("pernr", r.var("pernr"));
            praises.add(praise);
            return "1";
        });
        s.get("/app/user/{pernr}/pageNum/{page}/pageSize/{size}/lessonId/{lessonId}/list", r -> {
            lecture(s, r.var("lessonId"));
            JsonArray list = new JsonArray();
            for (JsonObject c : comments(s, r.var("lessonId"))) {
                JsonObject comment = new JsonObject();
                for (String key : new String[]{"sname", "commentDate", "commentContent"}) {
                    comment.add(key, c.get(key));
                }
                list.add(comment);
            }
            return page(list, r.var("page"), r.var("size"));
        });
        s.post("/app/user/{pernr}/lessonId/{lessonId}/browsing/commentContent/{content}", r -> {
            lecture(s, r.var("lessonId"));
            JsonObject comment = new JsonObject();
            comment.addProperty("lessonId", r.var("lessonId"));
            comment.addProperty("pernr", r.var("pernr"));
            comment.add("sname", s.user(r.var("pernr")).get("realname"));
            comment.addProperty("commentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.addProperty("commentContent", r.var("content"));
            // Newest first.
            JsonArray all = s.db.getAsJsonArray("lectureComments");
            JsonArray now = new JsonArray();
            now.add(comment);
            now.addAll(all);
            s.db.add("lectureComments", now);
            return null;
        });
        s.get("/app/user/{pernr}/lessonId/{lessonId}/fileId/{fileId}/enclosure", r -> {
            JsonObject file = StubServer.find(lecture(s, r.var("lessonId")).getAsJsonArray("enclosures"),
                    "fileId", r.var("fileId"));
            return StubServer.file(file == null ? "" : StubServer.str(file, "file"));
        });
        s.open("GET", "/icon/{lessonId}/{iconId}", r -> StubServer.file("lecture/" + r.var("iconId") + ".png"));

        s.get("/app/user/{pernr}/allMsg", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : messages(s, r.var("pernr"))) {
                JsonObject msg = m.deepCopy();
                msg.remove("pernr");
                msg.remove("deleted");
                list.add(msg);
            }
            return list;
        });
        s.get("/app/user/{pernr}/unReadMsg", r -> {
            int unread = 0;
            for (JsonObject m : messages(s, r.var("pernr"))) {
                unread += m.get("read").getAsBoolean() ? 0 : 1;
            }
            return unread;
        });
        s.post("/app/user/{pernr}/msg/{msgId}/read", r -> {
            message(s, r.var("pernr"), r.var("msgId")).addProperty("read", true);
            return null;
        });
        s.delete("/app/user/{pernr}/msg/{msgId}", r -> {
            message(s, r.var("pernr"), r.var("msgId")).addProperty("deleted", true);
            return null;
        });

        s.get("/app/user/{pernr}/news/{page}/{size}/PageNews", r -> {
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("news")) {
                news.add(e.getAsJsonObject());
            }
            news.sort((a, b) -> Long.compare(b.get("publishdate").getAsLong(), a.get("publishdate").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject n : news) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "shortnewname", "publishdate"}) {
                    item.add(key, n.get(key));
                }
                list.add(item);
            }
            return page(list, r.var("page"), r.var("size"));
        });
        s.get("/app/user/{pernr}/news/{newsId}/newsInfo", r -> {
            JsonObject news = StubServer.find(s.db.getAsJsonArray("news"), "id", r.var("newsId"));
            if (news == null) {
                throw new Fail(500, "新闻不存在");
            }
            JsonObject detail = news.deepCopy();
            detail.remove("id");
            return detail;
        });
    }

    /** Page (1-based) of size rows. */
    private static JsonArray page(JsonArray all, String page, String size) {
        int n = Integer.parseInt(size);
        int from = (Integer.parseInt(page) - 1) * n;
        JsonArray rows = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + n, all.size()); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    private static JsonObject lecture(StubServer s, String lessonId) {
        JsonObject lesson = StubServer.find(s.db.getAsJsonArray("lectures"), "lessonId", lessonId);
        if (lesson == null) {
            throw new Fail(500, "微课不存在");
        }
        return lesson;
    }

    private static List<JsonObject> comments(StubServer s, String lessonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("lectureComments")) {
            if (lessonId.equals(StubServer.str(e.getAsJsonObject(), "lessonId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject praise(StubServer s, String pernr, String lessonId) {
        return StubServer.find(s.db.getAsJsonArray("lecturePraises"), "pernr", pernr, "lessonId", lessonId);
    }

    /** The user's messages that are not deleted, newest first as seeded. */
    private static List<JsonObject> messages(StubServer s, String pernr) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (pernr.equals(StubServer.str(m, "pernr")) && !m.get("deleted").getAsBoolean()) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject message(StubServer s, String pernr, String msgId) {
        for (JsonObject m : messages(s, pernr)) {
            if (msgId.equals(StubServer.str(m, "msgId"))) {
                return m;
            }
        }
        throw new Fail(500, "消息不存在");
    }

    /** A page of the lectures whose title holds the text ("" for all). */
    private static JsonArray lectures(StubServer s, StubServer.Request r, String title) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("lectures")) {
            JsonObject lesson = e.getAsJsonObject().deepCopy();
            lesson.remove("enclosures");
            if (StubServer.str(lesson, "lessonTitle").contains(title)) {
                list.add(lesson);
            }
        }
        return page(list, r.var("page"), r.var("size"));
    }
}
