/*
 * Stub server: level-one and level-two assessments, questionnaires. Seed: seed/assess.json
 * (pg1, pg2: a class's assessments with their questions; pg1Results, pg2Results: each user's run,
 * made when the questions are fetched and filled in when submitted; questionnaires with their
 * questions; questionnaireReplies: one per user and paper once committed).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Handler;

class AssessApi {

    static void register(final StubServer s) {
        // ---- level one ----
        s.get("/app/user/{pernr}/pg1/baseInfo/findBy/pxbid/{pxbid}", r -> detail(s, "pg1", r.var("pernr"), r.var("pxbid")));
        s.get("/app/user/{pernr}/pg1/pg2Questions/findBy/pgid/{pgid}", r -> {
            JsonObject pg = byId(s, "pg1", r.var("pgid"));
            JsonObject paper = new JsonObject();
            paper.add("pgLevel1UserResult", brief(run(s, "pg1Results", r.var("pernr"), pg), "id"));
            paper.add("pgLevel1Questions", pg.get("questions").deepCopy());
            paper.add("pgLevel1Pgtype", pg.get("pgtypes").deepCopy());
            return paper;
        });
        Handler submit1 = r -> {
            JsonObject run = pending(s, "pg1Results", r.var("pernr"), r.var("userResultId"));
            String jy = r.var("jy") == null ? "" : r.var("jy");
            if (jy.length() > 500) {
                throw new Fail(500, "建议不能超过500字");
            }
            JsonArray answers = JsonParser.parseString(r.param("jsonAnswer")).getAsJsonArray();
            Set<String> rated = new HashSet<>();
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                if (!String.valueOf(StubServer.str(a, "pj")).matches("[1-4]")) {
                    throw new Fail(500, "评价无效");
                }
                rated.add(StubServer.str(a, "qid"));
            }
            for (JsonElement q : byId(s, "pg1", StubServer.str(run, "pgid")).getAsJsonArray("questions")) {
                if (!rated.contains(StubServer.str(q.getAsJsonObject(), "id"))) {
                    throw new Fail(500, "还有未评价的题目");
                }
            }
            run.add("answers", answers);
            run.addProperty("jy", jy);
            return finish(run);
        };
        s.post("/app/user/{pernr}/pg1/userAnswers/push/userResultId/{userResultId}/jy/{jy}", submit1);
        s.post("/app/user/{pernr}/pg1/userAnswers/push/userResultId/{userResultId}/jy", submit1);

        // ---- level two ----
        s.get("/app/user/{pernr}/pg2/baseInfo/findBy/pxbid/{pxbid}", r -> detail(s, "pg2", r.var("pernr"), r.var("pxbid")));
        s.get("/app/user/{pernr}/pg2/pg2Questions/findBy/pgid/{pgid}", r -> {
            JsonObject pg = byId(s, "pg2", r.var("pgid"));
            JsonArray questions = new JsonArray();
            for (JsonElement q : pg.getAsJsonArray("questions")) {
                JsonObject shown = q.getAsJsonObject().deepCopy();
                shown.remove("answers");
                questions.add(shown);
            }
            JsonObject paper = new JsonObject();
            paper.add("PgLevel2UserResult", brief(run(s, "pg2Results", r.var("pernr"), pg), "id", "pgid", "pernr", "begda", "score"));
            paper.add("PgLevel2Questions", questions);
            return paper;
        });
        s.post("/app/user/{pernr}/pg2/userAnswers/push/userResultId/{userResultId}", r -> {
            JsonObject run = pending(s, "pg2Results", r.var("pernr"), r.var("userResultId"));
            JsonObject given = new JsonObject();
            for (JsonElement e : JsonParser.parseString(r.param("jsonAnswer")).getAsJsonArray()) {
                given.add(StubServer.str(e.getAsJsonObject(), "qid"), e.getAsJsonObject().get("useranswer"));
            }
            // One answer row per question (unanswered ones empty), scored against the key.
            JsonArray answers = new JsonArray();
            int score = 0;
            for (JsonElement e : byId(s, "pg2", StubServer.str(run, "pgid")).getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String useranswer = given.has(StubServer.str(q, "id")) ? given.get(StubServer.str(q, "id")).getAsString() : "";
                JsonObject a = new JsonObject();
                a.addProperty("id", StubServer.str(run, "id") + "-" + StubServer.str(q, "id"));
                a.add("pqid", q.get("id"));
                a.addProperty("useranswer", useranswer);
                answers.add(a);
                if (useranswer.equals(StubServer.str(q, "answers"))) {
                    score += q.get("fz").getAsInt();
                }
            }
            run.add("answers", answers);
            run.addProperty("score", score);
            run.addProperty("pystatus", "1");
            return finish(run);
        });
        s.get("/app/user/{pernr}/mistake/pg2/mistakeUserAnswer/findBy/pgid/{pgid}", r -> answers(s, r.var("pernr"), r.var("pgid"), true));
        // The chosen answers of a submitted run (comma-joined answer ids) become a level-two set of
        // the wrong-question book (ExamApi's mistakeSets).
        s.post("/app/user/{pernr}/mistake/pg2/mistakeQuestions/push/userResultId/{rid}", r -> {
            JsonObject run = StubServer.find(s.db.getAsJsonArray("pg2Results"), "id", r.var("rid"));
            if (run == null || !r.var("pernr").equals(StubServer.str(run, "pernr")) || !run.has("endda")) {
                throw new Fail(500, "暂无评估结果");
            }
            JsonObject pg = byId(s, "pg2", StubServer.str(run, "pgid"));
            JsonArray questions = new JsonArray();
            JsonArray answers = new JsonArray();
            for (String aid : String.valueOf(r.param("mistakes")).split(",")) {
                JsonObject a = StubServer.find(run.getAsJsonArray("answers"), "id", aid);
                if (a == null) {
                    throw new Fail(500, "错题不存在");
                }
                questions.add(StubServer.find(pg.getAsJsonArray("questions"), "id", StubServer.str(a, "pqid")));
                JsonObject answer = new JsonObject();
                answer.add("id", a.get("id"));
                answer.add("qid", a.get("pqid"));
                answer.add("useranswer", a.get("useranswer"));
                answers.add(answer);
            }
            JsonObject set = new JsonObject();
            set.addProperty("id", ExamApi.nextId(s, "M"));
            set.addProperty("pernr", r.var("pernr"));
            set.addProperty("setname", StubServer.str(pg, "pxbname") + "二级评估错题");
            set.addProperty("createdate", System.currentTimeMillis());
            set.addProperty("mstype", "01");
            set.add("questions", questions);
            set.add("answers", answers);
            s.db.getAsJsonArray("mistakeSets").add(set);
            return null;
        });
        s.get("/app/user/{pernr}/pg2/userAnswersHistory/findBy/pgid/{pgid}", r -> answers(s, r.var("pernr"), r.var("pgid"), false));

        // ---- questionnaires ----
        s.get("/app/user/{pernr}/pageSize/10/pageNum/{pageNum}/list", r -> {
            JsonArray papers = s.db.getAsJsonArray("questionnaires");
            JsonArray page = new JsonArray();
            int from = (Integer.parseInt(r.var("pageNum")) - 1) * 10;
            for (int i = Math.max(from, 0); i < Math.min(from + 10, papers.size()); i++) {
                JsonObject paper = papers.get(i).getAsJsonObject().deepCopy();
                paper.remove("questions");
                paper.add("id", paper.get("paperId"));
                JsonObject reply = reply(s, r.var("pernr"), StubServer.str(paper, "paperId"));
                paper.addProperty("commitFlag", reply == null ? "0" : "1");
                paper.addProperty("commitDate", reply == null ? "" : StubServer.str(reply, "commitDate"));
                page.add(paper);
            }
            return page;
        });
        s.get("/app/user/{pernr}/paperId/{paperId}/commitFlag/{flag}/list", r -> {
            // The flag in the path only tells empty from not; the stored reply decides.
            JsonObject reply = reply(s, r.var("pernr"), r.var("paperId"));
            JsonArray items = new JsonArray();
            for (JsonElement e : paper(s, r.var("paperId")).getAsJsonArray("questions")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("id", item.get("questionId"));
                item.addProperty("questionPaperId", r.var("paperId"));
                item.addProperty("questionAnswer", reply == null ? "" : StubServer.str(reply.getAsJsonObject("answers"),
                        StubServer.str(item, "questionId")));
                items.add(item);
            }
            return items;
        });
        s.post("/app/user/{pernr}/remark/{remark}/list", r -> {
            JsonElement body = r.json();
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                    body = entry.getValue();
                }
            }
            String pernr = r.var("pernr");
            JsonObject answers = new JsonObject();
            String paperId = null;
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                paperId = StubServer.str(item, "replyPaperId");
                answers.add(StubServer.str(item, "replyQuestionId"), item.get("replyAnswer"));
            }
            JsonObject paper = paper(s, paperId);
            if (reply(s, pernr, paperId) != null) {
                throw new Fail(500, "该问卷已提交");
            }
            JsonArray questions = paper.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i).getAsJsonObject();
                String answer = StubServer.str(answers, StubServer.str(q, "questionId"));
                if (answer == null || answer.isEmpty() || !valid(q, answer)) {
                    throw new Fail(500, "第" + (i + 1) + "题答案无效");
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("pernr", pernr);
            reply.addProperty("paperId", paperId);
            reply.addProperty("remark", r.var("remark"));
            reply.addProperty("commitDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            reply.add("answers", answers);
            s.db.getAsJsonArray("questionnaireReplies").add(reply);
            return null;
        });
    }

    /** {pgLevelNBaseinfo, pgLevelNUserResult}: the class's assessment and the user's submitted run, or null. */
    private static JsonObject detail(StubServer s, String kind, String pernr, String pxbid) {
        JsonObject pg = StubServer.find(s.db.getAsJsonArray(kind), "pxbid", pxbid);
        if (pg == null) {
            throw new Fail(500, "暂未发布该评估");
        }
        JsonObject info = pg.deepCopy();
        info.remove("questions");
        info.remove("pgtypes");
        JsonObject run = mine(s, kind + "Results", pernr, StubServer.str(pg, "id"));
        String level = "pg1".equals(kind) ? "pgLevel1" : "pgLevel2";
        JsonObject detail = new JsonObject();
        detail.add(level + "Baseinfo", info);
        detail.add(level + "UserResult", run == null || !run.has("endda") ? null
                : brief(run, "id", "pgid", "pernr", "begda", "endda", "pystatus", "score"));
        return detail;
    }

    private static JsonObject byId(StubServer s, String kind, String id) {
        JsonObject pg = StubServer.find(s.db.getAsJsonArray(kind), "id", id);
        if (pg == null) {
            throw new Fail(500, "暂未发布该评估");
        }
        return pg;
    }

    private static JsonObject mine(StubServer s, String table, String pernr, String pgid) {
        return StubServer.find(s.db.getAsJsonArray(table), "pernr", pernr, "pgid", pgid);
    }

    /** The user's open run of the assessment, started now if there is none; a finished one is refused. */
    private static JsonObject run(StubServer s, String table, String pernr, JsonObject pg) {
        JsonObject run = mine(s, table, pernr, StubServer.str(pg, "id"));
        if (run == null) {
            JsonArray runs = s.db.getAsJsonArray(table);
            run = new JsonObject();
            run.addProperty("id", table.substring(0, 3).toUpperCase() + "R" + (runs.size() + 1));
            run.add("pgid", pg.get("id"));
            run.addProperty("pernr", pernr);
            run.addProperty("begda", System.currentTimeMillis());
            run.addProperty("score", 0);
            runs.add(run);
        } else if (run.has("endda")) {
            throw new Fail(500, "您已完成该评估");
        }
        return run;
    }

    /** The user's run with that id, not yet submitted. */
    private static JsonObject pending(StubServer s, String table, String pernr, String id) {
        JsonObject run = StubServer.find(s.db.getAsJsonArray(table), "id", id);
        if (run == null || !pernr.equals(StubServer.str(run, "pernr"))) {
            throw new Fail(500, "评估记录不存在");
        }
        if (run.has("endda")) {
            throw new Fail(500, "您已完成该评估");
        }
        return run;
    }

    private static Object finish(JsonObject run) {
        run.addProperty("endda", System.currentTimeMillis());
        return null;
    }

    private static JsonObject brief(JsonObject o, String... keys) {
        JsonObject b = new JsonObject();
        for (String key : keys) {
            b.add(key, o.get(key));
        }
        return b;
    }

    /** HistroyDetailBean of the user's submitted level-two run: all questions, or only those answered wrong. */
    private static JsonObject answers(StubServer s, String pernr, String pgid, boolean wrongOnly) {
        JsonObject run = mine(s, "pg2Results", pernr, pgid);
        if (run == null || !run.has("endda")) {
            throw new Fail(500, "暂无评估结果");
        }
        JsonArray questions = new JsonArray();
        JsonArray answers = new JsonArray();
        for (JsonElement e : byId(s, "pg2", pgid).getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            JsonObject a = StubServer.find(run.getAsJsonArray("answers"), "pqid", StubServer.str(q, "id"));
            if (!wrongOnly || !StubServer.str(a, "useranswer").equals(StubServer.str(q, "answers"))) {
                q.add("rid", run.get("id"));
                questions.add(q);
                answers.add(a);
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("questions", questions);
        detail.add("answers", answers);
        return detail;
    }

    private static JsonObject paper(StubServer s, String paperId) {
        JsonObject paper = StubServer.find(s.db.getAsJsonArray("questionnaires"), "paperId", String.valueOf(paperId));
        if (paper == null) {
            throw new Fail(500, "问卷不存在");
        }
        return paper;
    }

    private static JsonObject reply(StubServer s, String pernr, String paperId) {
        return StubServer.find(s.db.getAsJsonArray("questionnaireReplies"), "pernr", pernr, "paperId", paperId);
    }

    /** Single "B", multiple "AC" (letters of its options), vote "1|3" (option numbers, at most the limit); text is free. */
    private static boolean valid(JsonObject q, String answer) {
        String type = StubServer.str(q, "questionType");
        if ("02".equals(type)) {
            return true;
        }
        int options = StubServer.str(q, "questionSelections").split("\\$;\\$").length;
        if ("00".equals(type) || "01".equals(type)) {
            return answer.matches("[A-" + (char) ('A' + options - 1) + "]" + ("00".equals(type) ? "" : "+"));
        }
        String[] votes = answer.split("\\|", -1);
        String limit = StubServer.str(q, "questionAnswerLimits");
        for (String vote : votes) {
            if (!vote.matches("\\d+") || Integer.parseInt(vote) < 1 || Integer.parseInt(vote) > options) {
                return false;
            }
        }
        return limit == null || limit.isEmpty() || votes.length <= Integer.parseInt(limit);
    }
}
