/*
 * Stub server: question banks, tests, answers and the wrong-question book. A paper's id is also
 * its bank id (tkid). A run (startDT) is an examResult {id, pernr, paperId, examType, begda, endda,
 * answers:[{id, qid, rid, useranswer, right}]}; each answer is marked from the stored key. A wrong
 * set holds a copy of the questions and answers added: mstype "00" from an exam run (tjWrong),
 * "01" a level-two set.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

class ExamApi {

    static void register(final StubServer s) {
        // The category dictionary: raw JSON, no envelope, no login.
        s.open("GET", "/sysDataDict/DICT_TYPE_PG_L2_ZYLB", r -> new Reply(200,
                s.db.get("zylbDict").toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8"));
        s.get("/app/user/{pernr}/exam/paper/findBy/pname/zylb/cpage/pagesize", r -> {
            String pname = r.param("pname") == null ? "" : r.param("pname");
            String zylb = r.param("zylb") == null ? "" : r.param("zylb");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("papers")) {
                JsonObject p = e.getAsJsonObject();
                if (StubServer.str(p, "pname").contains(pname) && (zylb.isEmpty() || zylb.equals(StubServer.str(p, "zylb")))) {
                    found.add(p);
                }
            }
            return page(found, r.param("cpage"), r.param("pagesize"));
        });
        s.get("/app/user/{pernr}/{paperId}/exam/showZdyPaperinfo", r -> paper(s, r.var("paperId")));
        s.get("/app/user/{pernr}/{tkid}/exam/showAllQuestionsByTkid/{cpage}/{pagesize}", r -> {
            String content = r.param("content") == null ? "" : r.param("content");
            JsonArray found = new JsonArray();
            for (JsonElement q : questions(s, paper(s, r.var("tkid")))) {
                if (StubServer.str(q.getAsJsonObject(), "content").contains(content)) {
                    found.add(q);
                }
            }
            return page(found, r.var("cpage"), r.var("pagesize"));
        });
        s.get("/app/user/{pernr}/exam/paper/findBy/paperId/{paperId}/{examType}", r -> {
            JsonObject paper = paper(s, r.var("paperId"));
            JsonObject run = new JsonObject();
            run.addProperty("id", nextId(s, "R"));
            run.addProperty("pernr", r.var("pernr"));
            run.add("paperId", paper.get("id"));
            run.addProperty("examType", "1".equals(r.var("examType")) ? "1" : "0");
            run.addProperty("begda", System.currentTimeMillis());
            run.add("answers", new JsonArray());
            s.db.getAsJsonArray("examResults").add(run);
            return toAnswer(s, run);
        });
        // Continue a practice run: its unanswered questions.
        s.get("/app/user/{pernr}/exam/question/findBy/userResultId/{rid}", r -> toAnswer(s, run(s, r)));
        s.post("/app/user/{pernr}/exam/userAnswers/push/userResultId/{rid}/moveTo/doUpdate/{doUpdate}",
                r -> push(s, r, "1"));
        s.post("/app/user/{pernr}/exam/userAnswersForLX/push/userResultId/{rid}/moveTo/{qstid}/doUpdate/{doUpdate}",
                r -> push(s, r, "0"));
        s.get("/app/user/{pernr}/exam/questions/findBy/userResultId/{rid}/pager/{cpage}/{pagesize}",
                r -> answered(s, run(s, r), false, r.var("cpage"), r.var("pagesize")));
        s.get("/app/user/{pernr}/mistake/exam/mistakeUserAnswer/findBy/userResultId/{rid}/pager/{cpage}/{pagesize}",
                r -> answered(s, run(s, r), true, r.var("cpage"), r.var("pagesize")));

        // ---- the wrong-question book ----
        s.post("/app/user/{pernr}/mistake/exam/mistakeQuestions/push/userResultId/{rid}", r -> {
            JsonObject run = run(s, r);
            JsonObject wrong = answered(s, run, true, "1", "1000");
            if (wrong.getAsJsonArray("answers").size() == 0) {
                throw new Fail(500, "没有错题");
            }
            JsonArray sets = s.db.getAsJsonArray("mistakeSets");
            JsonObject old = StubServer.find(sets, "rid", StubServer.str(run, "id"));
            if (old != null) {
                sets.remove(old);
            }
            JsonObject set = new JsonObject();
            set.addProperty("id", nextId(s, "M"));
            set.addProperty("pernr", r.var("pernr"));
            set.addProperty("setname", StubServer.str(paper(s, StubServer.str(run, "paperId")), "pname") + "错题");
            set.addProperty("createdate", System.currentTimeMillis());
            set.addProperty("mstype", "00");
            set.add("rid", run.get("id"));
            set.add("questions", wrong.getAsJsonObject("questions").get("records"));
            set.add("answers", wrong.get("answers"));
            sets.add(set);
            return null;
        });
        s.get("/app/user/{pernr}/mistake/mistakeSet/findBy/pernr", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("mistakeSets")) {
                JsonObject set = e.getAsJsonObject();
                if (r.var("pernr").equals(StubServer.str(set, "pernr"))) {
                    JsonObject brief = new JsonObject();
                    for (String key : new String[]{"id", "setname", "createdate", "mstype"}) {
                        brief.add(key, set.get(key));
                    }
                    brief.addProperty("wcount", String.valueOf(set.getAsJsonArray("questions").size()));
                    list.add(brief);
                }
            }
            return list;
        });
        s.get("/app/user/{pernr}/mistake/exam/mistakeUserAnswer/findBy/mistakeSetId/{id}/pager", r -> {
            JsonObject set = mistakeSet(s, r);
            JsonObject questions = new JsonObject();
            questions.addProperty("total", set.getAsJsonArray("questions").size());
            questions.add("records", set.get("questions"));
            JsonObject o = new JsonObject();
            o.add("answers", set.get("answers"));
            o.add("questions", questions);
            return o;
        });
        s.get("/app/user/{pernr}/mistake/pg2/mistakeUserAnswer/findBy/mistakeSetId/{id}", r -> {
            JsonObject set = mistakeSet(s, r);
            JsonArray answers = new JsonArray();
            for (JsonElement e : set.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.add("pqid", a.remove("qid"));
                answers.add(a);
            }
            JsonObject o = new JsonObject();
            o.add("questions", set.get("questions"));
            o.add("answers", answers);
            return o;
        });
        s.get("/app/user/{pernr}/{id}/exam/deleteMistakeById", r -> {
            s.db.getAsJsonArray("mistakeSets").remove(mistakeSet(s, r));
            return null;
        });
    }

    private static JsonObject paper(StubServer s, String id) {
        JsonObject paper = StubServer.find(s.db.getAsJsonArray("papers"), "id", id);
        if (paper == null) {
            throw new Fail(500, "试卷不存在");
        }
        return paper;
    }

    /** The paper's questions with their keys (the bean's "answers"). */
    private static JsonArray questions(StubServer s, JsonObject paper) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("questions")) {
            if (StubServer.str(paper, "id").equals(StubServer.str(e.getAsJsonObject(), "paperId"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** The user's run named in the path. */
    private static JsonObject run(StubServer s, StubServer.Request r) {
        JsonObject run = StubServer.find(s.db.getAsJsonArray("examResults"), "id", r.var("rid"));
        if (run == null || !r.var("pernr").equals(StubServer.str(run, "pernr"))) {
            throw new Fail(500, "答题记录不存在");
        }
        return run;
    }

    private static JsonObject mistakeSet(StubServer s, StubServer.Request r) {
        JsonObject set = StubServer.find(s.db.getAsJsonArray("mistakeSets"), "id", r.var("id"));
        if (set == null || !r.var("pernr").equals(StubServer.str(set, "pernr"))) {
            throw new Fail(500, "错题集不存在");
        }
        return set;
    }

    /** {userResultId, questions}: the run's unanswered questions, without their keys. */
    private static JsonObject toAnswer(StubServer s, JsonObject run) {
        JsonArray list = new JsonArray();
        for (JsonElement e : questions(s, paper(s, StubServer.str(run, "paperId")))) {
            if (answer(run, StubServer.str(e.getAsJsonObject(), "id")) == null) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("answers");
                list.add(q);
            }
        }
        JsonObject o = new JsonObject();
        o.add("userResultId", run.get("id"));
        o.add("questions", list);
        return o;
    }

    private static JsonObject answer(JsonObject run, String qid) {
        return StubServer.find(run.getAsJsonArray("answers"), "qid", qid);
    }

    /** Stores the posted answers, each marked from the key, and answers the run's counts and score. */
    private static JsonObject push(StubServer s, StubServer.Request r, String examType) {
        JsonObject run = run(s, r);
        if (!examType.equals(StubServer.str(run, "examType")) || run.has("endda") && "1".equals(examType)) {
            throw new Fail(500, "1".equals(examType) ? "本次考试已交卷" : "不是练习记录");
        }
        JsonArray questions = questions(s, paper(s, StubServer.str(run, "paperId")));
        for (JsonElement e : StubServer.GSON.fromJson(r.param("jsonAnswer"), JsonArray.class)) {
            String qid = StubServer.str(e.getAsJsonObject(), "qid");
            JsonObject question = StubServer.find(questions, "id", qid);
            if (question == null) {
                throw new Fail(500, "题目不在本试卷中");
            }
            JsonObject a = answer(run, qid);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", nextId(s, "A"));
                a.addProperty("qid", qid);
                a.add("rid", run.get("id"));
                run.getAsJsonArray("answers").add(a);
            }
            String given = StubServer.str(e.getAsJsonObject(), "useranswer");
            a.addProperty("useranswer", given);
            a.addProperty("right", normal(given).equals(normal(StubServer.str(question, "answers"))));
        }
        if ("true".equals(r.var("doUpdate"))) {
            run.addProperty("endda", System.currentTimeMillis());
        }
        int right = 0;
        JsonArray answers = run.getAsJsonArray("answers");
        for (JsonElement a : answers) {
            right += a.getAsJsonObject().get("right").getAsBoolean() ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("wrongcount", answers.size() - right);
        o.addProperty("currentcount", answers.size());
        o.addProperty("totalcount", questions.size());
        o.addProperty("score", questions.size() == 0 ? 0 : Math.round(100f * right / questions.size()));
        return o;
    }

    /** Trimmed, and letters in order, so "CA" and "AC" are the same choice. */
    private static String normal(String answer) {
        char[] chars = (answer == null ? "" : answer.trim()).toCharArray();
        if (new String(chars).matches("[A-Z]+")) {
            Arrays.sort(chars);
        }
        return new String(chars);
    }

    /** QuestionWrongBean of the run: its answers, and a page of the answered (or wrong) questions. */
    private static JsonObject answered(StubServer s, JsonObject run, boolean wrongOnly, String cpage, String pagesize) {
        JsonArray records = new JsonArray();
        JsonArray answers = new JsonArray();
        for (JsonElement e : questions(s, paper(s, StubServer.str(run, "paperId")))) {
            JsonObject a = answer(run, StubServer.str(e.getAsJsonObject(), "id"));
            if (a != null && !(wrongOnly && a.get("right").getAsBoolean())) {
                records.add(e);
                JsonObject copy = a.deepCopy();
                copy.remove("right");
                answers.add(copy);
            }
        }
        JsonObject o = new JsonObject();
        o.add("answers", answers);
        o.add("questions", page(records, cpage, pagesize));
        return o;
    }

    /** {records, total}: page cpage (from 1) of pagesize items. */
    private static JsonObject page(JsonArray all, String cpage, String pagesize) {
        int size = Integer.parseInt(pagesize);
        int from = (Integer.parseInt(cpage) - 1) * size;
        JsonArray records = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            records.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", all.size());
        return o;
    }

    static String nextId(StubServer s, String prefix) {
        JsonObject ids = s.table("examIds");
        int n = ids.has(prefix) ? ids.get(prefix).getAsInt() + 1 : 1;
        ids.addProperty(prefix, n);
        return prefix + n;
    }
}
