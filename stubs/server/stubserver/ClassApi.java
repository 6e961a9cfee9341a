/*
 * Stub server: training classes: lists, search, class info, sign-up, schedule, traffic, arrangement tabs.
 * A user's mark on a class comes from the enrolments: applyed "02" when the sign-up was rejected, "01"
 * for any other sign-up (pending or approved), "" when none; checkIn as stored there. A sign-up is
 * refused once the class's approval task (seed/checkin.json) is done.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

class ClassApi {

    static void register(final StubServer s) {
        s.get("/app/user/{pernr}/currentAllPxb", r -> classes(s, r.var("pernr"), null, false));
        s.get("/app/user/{pernr}/findPxb/{text}", r -> classes(s, r.var("pernr"), r.var("text"), false));
        s.get("/app/user/{pernr}/currentAllApplyedPxb", r -> classes(s, r.var("pernr"), null, true));
        s.post("/app/user/{pernr}/pxb/savePxbBackInfo", r -> {
            JsonObject feedback = r.json().getAsJsonObject();
            if (StubServer.str(feedback, "backcontent") == null || klass(s, StubServer.str(feedback, "pxbid")) == null) {
                throw new Fail(500, "反馈内容不完整");
            }
            feedback.addProperty("date", System.currentTimeMillis());
            list(s, "classFeedback").add(feedback);
            return null;
        });
        s.open("GET", "/app/user/{pernr}/pxb/getJgImg/{jdid}", r -> StubServer.file("base-" + r.var("jdid") + ".png"));
        s.open("GET", "/file/pxb/{pxbid}/localImg", r -> StubServer.file("pxb-" + r.var("pxbid") + ".png"));
        s.get("/app/user/{pernr}/pxb/{id}/info", r -> {
            JsonObject c = existing(s, r.var("id"));
            JsonObject info = c.deepCopy();
            mark(info, enrolment(s, r.var("pernr"), r.var("id")));
            info.add("logoUrl", c.get("pxddId"));
            return info;
        });
        s.post("/app/user/{pernr}/pxb/{id}/signup", r -> {
            String pernr = r.var("pernr");
            s.user(pernr);
            JsonObject c = existing(s, r.var("id"));
            JsonObject e = enrolment(s, pernr, r.var("id"));
            if (e != null) {
                throw new Fail(500, "02".equals(StubServer.str(e, "status")) ? "报名审核未通过" : "已报名该培训班");
            }
            if (c.get("endda").getAsLong() < System.currentTimeMillis()) {
                throw new Fail(500, "报名已截止");
            }
            JsonObject task = StubServer.find(list(s, "bmTasks"), "pxbid", r.var("id"));
            if (task != null && "01".equals(StubServer.str(task, "stepStatus"))) {
                throw new Fail(500, "报名审核已完成，不再接受报名");
            }
            e = new JsonObject();
            e.addProperty("pernr", pernr);
            e.addProperty("pxbid", r.var("id"));
            e.addProperty("status", "00");
            e.addProperty("checkIn", false);
            e.addProperty("room", "");
            list(s, "enrolments").add(e);
            return null;
        });
        s.get("/app/user/{pernr}/pxb/{id}/rc", r -> ofClass(s, "schedules", r.var("id")));
        s.get("/app/user/{pernr}/pxb/{id}/jtzn", r -> guide(s, r.var("id"), "jtzn", "暂无交通指南"));
        s.get("/app/user/{pernr}/pxb/{id}/pxjdInfo", r -> {
            // A class whose base has no introduction: no data.
            JsonObject base = StubServer.find(list(s, "bases"), "id", StubServer.str(existing(s, r.var("id")), "pxddId"));
            if (base == null) {
                return null;
            }
            JsonObject info = new JsonObject();
            info.add("id", base.get("id"));
            info.add("xcjj", base.get("xcjj"));
            return info;
        });
        s.get("/app/user/{pernr}/pxzn/{id}/zxy", r -> guide(s, r.var("id"), "zxy", null));
        s.get("/app/user/{pernr}/pxzn/{id}/kc", r -> ofClass(s, "courses", r.var("id")));
        s.get("/app/user/{pernr}/pxzn/{id}/wxts", r -> guide(s, r.var("id"), "wxts", "暂无温馨提示"));
        s.get("/app/user/{pernr}/pxzn/{id}/pxglgd", r -> {
            JsonObject rules = new JsonObject();
            rules.add("content", (JsonElement) guide(s, r.var("id"), "pxglgd", "暂无培训管理规定"));
            return rules;
        });
        s.get("/app/user/{pernr}/pxzn/{id}/xymd", r -> {
            existing(s, r.var("id"));
            JsonArray students = new JsonArray();
            for (JsonElement element : list(s, "enrolments")) {
                JsonObject e = element.getAsJsonObject();
                if (r.var("id").equals(StubServer.str(e, "pxbid")) && "01".equals(StubServer.str(e, "status"))) {
                    JsonObject person = s.table("studentInfo").getAsJsonObject(StubServer.str(e, "pernr"));
                    JsonObject student = new JsonObject();
                    student.add("sname", s.user(StubServer.str(e, "pernr")).get("realname"));
                    student.addProperty("sex", person == null ? "" : StubServer.str(person, "sex"));
                    student.addProperty("dwmc", person == null ? "" : StubServer.str(person, "dwmc"));
                    student.add("fj", e.get("room"));
                    students.add(student);
                }
            }
            return students;
        });
        s.get("/app/user/{pernr}/pxzn/{id}/seatsOrderFileInfo", r -> guide(s, r.var("id"), "seats", null));
        s.get("/app/user/{pernr}/pxzn/{id}/seatsOrder", r -> {
            existing(s, r.var("id"));
            JsonObject g = s.table("classGuides").getAsJsonObject(r.var("id"));
            if (g == null || !g.has("seats")) {
                return new Reply(404, "no seat chart".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            String name = StubServer.str(g, "seats");
            return StubServer.file("seats-" + r.var("id") + name.substring(name.lastIndexOf('.')));
        });
    }

    /** Every class with the user's marks; with text, those whose name holds it; applied, only the user's sign-ups. */
    private static JsonArray classes(StubServer s, String pernr, String text, boolean applied) {
        s.user(pernr);
        JsonArray rows = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonElement element : list(s, "classes")) {
            JsonObject c = element.getAsJsonObject();
            JsonObject e = enrolment(s, pernr, StubServer.str(c, "pxbid"));
            if ((text != null && !StubServer.str(c, "pxbName").contains(text)) || (applied && e == null)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"pxbid", "pxbName", "xmLevelLabel", "cbDeptname", "pxddId"}) {
                row.add(key, c.get(key));
            }
            row.addProperty("begda", day.format(new Date(c.get("begda").getAsLong())));
            mark(row, e);
            rows.add(row);
        }
        return rows;
    }

    private static void mark(JsonObject row, JsonObject enrolment) {
        String status = enrolment == null ? null : StubServer.str(enrolment, "status");
        row.addProperty("applyed", status == null ? "" : "02".equals(status) ? "02" : "01");
        row.addProperty("checkIn", enrolment != null && enrolment.get("checkIn").getAsBoolean());
    }

    private static JsonObject enrolment(StubServer s, String pernr, String pxbid) {
        return StubServer.find(list(s, "enrolments"), "pernr", pernr, "pxbid", pxbid);
    }

    private static JsonObject klass(StubServer s, String pxbid) {
        return StubServer.find(list(s, "classes"), "pxbid", pxbid);
    }

    private static JsonObject existing(StubServer s, String pxbid) {
        JsonObject c = klass(s, pxbid);
        if (c == null) {
            throw new Fail(500, "培训班不存在");
        }
        return c;
    }

    /** The class's guide text of that kind; none fails with the message, or without one is "". */
    private static Object guide(StubServer s, String pxbid, String kind, String none) {
        existing(s, pxbid);
        JsonObject g = s.table("classGuides").getAsJsonObject(pxbid);
        if (g != null && g.has(kind)) {
            return g.get(kind);
        } else if (none != null) {
            throw new Fail(500, none);
        }
        return "";
    }

    /** The rows of a table that belong to the class. */
    private static JsonArray ofClass(StubServer s, String table, String pxbid) {
        existing(s, pxbid);
        JsonArray rows = new JsonArray();
        for (JsonElement row : list(s, table)) {
            if (pxbid.equals(StubServer.str(row.getAsJsonObject(), "pxbid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonArray list(StubServer s, String name) {
        if (!s.db.has(name)) {
            s.db.add(name, new JsonArray());
        }
        return s.db.getAsJsonArray(name);
    }
}
