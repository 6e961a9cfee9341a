/*
 * Stub server: exam competitions. The seed gives start and submit times in minutes from the
 * server's clock; they become epoch ms the first time a handler reads them after a reset. A
 * competition can be started from its start to start + limit + 2 min; answers are taken until
 * start + 2 * limit + 2 min, and shown from then on.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

class MatchApi {

    private static final long MINUTE = 60_000L;

    static void register(final StubServer s) {
        s.get("/app/user/{pernr}/sysdate", r -> {
            s.user(r.var("pernr"));
            return System.currentTimeMillis();
        });
        s.get("/app/user/{pernr}/match", r -> {
            String name = r.param("bankName");
            JsonArray rows = new JsonArray();
            for (JsonElement e : table(s, "matches")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (name == null || StubServer.str(row, "bankName").contains(name)) {
                    row.addProperty("status", result(s, r.var("pernr"), StubServer.str(row, "id")) == null ? "00" : "01");
                    rows.add(row);
                }
            }
            return records(page(rows, r));
        });
        s.post("/app/user/{pernr}/match/start/bank/{bankId}", r -> {
            JsonObject match = match(s, r.var("bankId"));
            long now = System.currentTimeMillis();
            if (now >= closes(match, 1)) {
                throw new Fail(500, "答题截止时间已过");
            }
            if (result(s, r.var("pernr"), r.var("bankId")) != null) {
                throw new Fail(500, "您已参加过本次竞赛");
            }
            JsonArray questions = new JsonArray();
            for (JsonObject q : questions(s, r.var("bankId"))) {
                JsonObject shown = q.deepCopy();
                shown.remove("answer");
                questions.add(shown);
            }
            return questions;
        });
        s.post("/app/user/{pernr}/match/end/bank/{bankId}", r -> {
            JsonObject match = match(s, r.var("bankId"));
            if (System.currentTimeMillis() > closes(match, 2)) {
                throw new Fail(500, "考试时间已过，不能再提交答案");
            }
            if (result(s, r.var("pernr"), r.var("bankId")) != null) {
                throw new Fail(500, "已提交过答案，不能重复提交");
            }
            JsonObject result = new JsonObject();
            result.addProperty("pernr", r.var("pernr"));
            result.addProperty("bankId", r.var("bankId"));
            result.addProperty("endTime", System.currentTimeMillis());
            result.add("answers", r.json().getAsJsonObject());
            score(s, result);
            table(s, "matchResults").add(result);
            return brief(s, result);
        });
        s.get("/app/user/{pernr}/match/his", r -> {
            JsonObject result = result(s, r.var("pernr"), r.param("bankId"));
            if (result == null) {
                throw new Fail(500, "暂无竞赛结果");
            }
            JsonArray rows = new JsonArray();
            rows.add(brief(s, result));
            return records(page(rows, r));
        });
        s.get("/app/user/{pernr}/match/{bankId}/info", r -> {
            JsonObject match = match(s, r.var("bankId"));
            JsonObject result = result(s, r.var("pernr"), r.var("bankId"));
            if (result == null) {
                throw new Fail(500, "您未参加本次竞赛");
            }
            if (System.currentTimeMillis() < closes(match, 2)) {
                throw new Fail(500, "答案尚未公布");
            }
            JsonObject answers = result.getAsJsonObject("answers");
            JsonArray rows = new JsonArray();
            for (JsonObject q : questions(s, r.var("bankId"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"title", "questionType", "items"}) {
                    row.add(key, q.get(key));
                }
                row.add("questionAnswer", q.get("answer"));
                row.add("userAnswer", answers.get(StubServer.str(q, "id")));
                rows.add(row);
            }
            return rows;
        });
    }

    /** A table of the seed, its minute offsets turned into times (and seeded scores computed). */
    private static JsonArray table(StubServer s, String name) {
        long now = System.currentTimeMillis();
        for (JsonElement e : s.db.getAsJsonArray("matches")) {
            JsonObject match = e.getAsJsonObject();
            if (match.has("startMinutes")) {
                match.addProperty("effectiveDate", now + match.remove("startMinutes").getAsLong() * MINUTE);
            }
        }
        for (JsonElement e : s.db.getAsJsonArray("matchResults")) {
            JsonObject result = e.getAsJsonObject();
            if (result.has("endMinutes")) {
                result.addProperty("endTime", now + result.remove("endMinutes").getAsLong() * MINUTE);
                score(s, result);
            }
        }
        return s.db.getAsJsonArray(name);
    }

    private static JsonObject match(StubServer s, String bankId) {
        JsonObject match = StubServer.find(table(s, "matches"), "id", bankId);
        if (match == null) {
            throw new Fail(500, "竞赛不存在");
        }
        if (System.currentTimeMillis() < match.get("effectiveDate").getAsLong()) {
            throw new Fail(400, "竞赛尚未开始");
        }
        return match;
    }

    /** The end of the start window (k = 1) or of the answering time (k = 2). */
    private static long closes(JsonObject match, int k) {
        return match.get("effectiveDate").getAsLong() + (k * match.get("timeLimitMinute").getAsLong() + 2) * MINUTE;
    }

    private static JsonObject result(StubServer s, String pernr, String bankId) {
        for (JsonElement e : table(s, "matchResults")) {
            JsonObject result = e.getAsJsonObject();
            if (pernr.equals(StubServer.str(result, "pernr")) && StubServer.str(result, "bankId").equals(bankId)) {
                return result;
            }
        }
        return null;
    }

    private static List<JsonObject> questions(StubServer s, String bankId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("matchQuestions")) {
            if (StubServer.str(e.getAsJsonObject(), "bankId").equals(bankId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The share of questions answered as the key says, out of 100. */
    private static void score(StubServer s, JsonObject result) {
        List<JsonObject> questions = questions(s, StubServer.str(result, "bankId"));
        JsonObject answers = result.getAsJsonObject("answers");
        int right = 0;
        for (JsonObject q : questions) {
            if (StubServer.str(q, "answer").equals(StubServer.str(answers, StubServer.str(q, "id")))) {
                right++;
            }
        }
        result.addProperty("score", questions.isEmpty() ? 0 : Math.round(100f * right / questions.size()));
    }

    /** The result as the app reads it: {bankId, bankName, endTime, score}. */
    private static JsonObject brief(StubServer s, JsonObject result) {
        JsonObject brief = new JsonObject();
        brief.add("bankId", result.get("bankId"));
        brief.add("bankName", StubServer.find(table(s, "matches"), "id", StubServer.str(result, "bankId")).get("bankName"));
        brief.add("endTime", result.get("endTime"));
        brief.add("score", result.get("score"));
        return brief;
    }

    private static JsonArray page(JsonArray rows, Request r) {
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int size = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            part.add(rows.get(i));
        }
        return part;
    }

    private static JsonObject records(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("records", rows);
        return o;
    }
}
