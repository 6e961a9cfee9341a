/*
 * Stub server: check-in, sign-in, leave and approvals, the org structure and forwarded class
 * notices. Enrolments are seed/classes.json's; sign-up approval tasks, leave requests (each with
 * its approver) and the org tree are seed/checkin.json's.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Fail;

class CheckInApi {

    static void register(final StubServer s) {
        // 当前培训班: the classes whose enrolment was approved, with the check-in state.
        s.get("/app/user/{pernr}/pxb/dbd", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : enrolments(s, r.var("pernr"), null)) {
                if ("01".equals(StubServer.str(e, "status"))) {
                    JsonObject c = cls(s, StubServer.str(e, "pxbid"));
                    JsonObject row = copy(c, "pxbid", "pxbName", "xmLevelLabel", "cbDeptname", "pxddId");
                    row.addProperty("begda", day(c.get("begda").getAsLong()));
                    row.addProperty("applyed", "01");
                    row.add("checkIn", e.get("checkIn"));
                    list.add(row);
                }
            }
            return list;
        });
        s.get("/app/user/{pernr}/pxb/dqpxb", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : enrolments(s, r.var("pernr"), null)) {
                if (e.get("checkIn").getAsBoolean()) {
                    JsonObject row = new JsonObject();
                    row.add("id", e.get("pxbid"));
                    row.add("pxddId", cls(s, StubServer.str(e, "pxbid")).get("pxddId"));
                    list.add(row);
                }
            }
            return list;
        });
        s.get("/app/user/{pernr}/pxzn/{classId}/room", r -> {
            JsonObject e = enrolment(s, r.var("pernr"), r.var("classId"));
            return e == null ? "" : StubServer.str(e, "room");
        });
        // checkInClass: a JSON body {pernr, pxbid, roomnum}.
        s.post("/app/user/{pernr}/bdqd/setBaoDao", r -> {
            JsonObject in = r.json().getAsJsonObject();
            JsonObject e = enrolment(s, r.var("pernr"), StubServer.str(in, "pxbid"));
            if (e == null || !"01".equals(StubServer.str(e, "status"))) {
                throw new Fail(500, "未报名该培训班或报名未通过");
            }
            String room = StubServer.str(in, "roomnum");
            if (room == null || room.trim().isEmpty()) {
                throw new Fail(500, "请输入房间号");
            }
            e.addProperty("checkIn", true);
            e.addProperty("room", room.trim());
            return null;
        });
        s.post("/app/user/{pernr}/bdqd/setQianDao/{classId}", r -> {
            JsonObject e = enrolment(s, r.var("pernr"), r.var("classId"));
            if (e == null || !e.get("checkIn").getAsBoolean()) {
                throw new Fail(500, "请先报到");
            }
            JsonObject sign = new JsonObject();
            sign.add("pernr", e.get("pernr"));
            sign.add("pxbid", e.get("pxbid"));
            sign.addProperty("time", System.currentTimeMillis());
            s.db.getAsJsonArray("signIns").add(sign);
            return null;
        });

        // Sign-up approval: a task per class, with its approver.
        s.get("/app/user/{pernr}/sp/bm", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement t : s.db.getAsJsonArray("bmTasks")) {
                JsonObject task = t.getAsJsonObject();
                if (r.var("pernr").equals(StubServer.str(task, "approver"))) {
                    JsonObject c = cls(s, StubServer.str(task, "pxbid"));
                    JsonObject row = copy(c, "pxbid", "pxbName", "xmLevelLabel", "cbDeptname", "begda");
                    row.add("pxddid", c.get("pxddId"));
                    row.add("tid", task.get("tid"));
                    row.add("stepStatus", task.get("stepStatus"));
                    list.add(row);
                }
            }
            return list;
        });
        s.get("/app/user/{pernr}/sp/bm/{taskid}/list", r -> {
            JsonObject task = task(s, r.var("pernr"), r.var("taskid"));
            JsonArray list = new JsonArray();
            for (JsonObject e : enrolments(s, null, StubServer.str(task, "pxbid"))) {
                if (!"02".equals(StubServer.str(e, "status"))) {
                    String pernr = StubServer.str(e, "pernr");
                    JsonObject row = new JsonObject();
                    row.addProperty("pernr", pernr);
                    row.add("sname", s.user(pernr).get("realname"));
                    row.addProperty("dwmc", unit(s, pernr));
                    list.add(row);
                }
            }
            return list;
        });
        // Approves the whole task: its pending enrolments become approved.
        s.post("/app/user/{pernr}/sp/bm/{taskId}", r -> {
            JsonObject task = task(s, r.var("pernr"), r.var("taskId"));
            task.addProperty("stepStatus", "01");
            for (JsonObject e : enrolments(s, null, StubServer.str(task, "pxbid"))) {
                if ("00".equals(StubServer.str(e, "status"))) {
                    e.addProperty("status", "01");
                }
            }
            return null;
        });
        // Removes names from a class's sign-ups: their enrolments are rejected.
        s.delete("/app/user/{pernr}/sp/bm/pxb/{pxbId}/user/{pernrs}", r -> {
            JsonObject task = StubServer.find(s.db.getAsJsonArray("bmTasks"), "pxbid", r.var("pxbId"));
            if (task == null || !r.var("pernr").equals(StubServer.str(task, "approver"))) {
                throw new Fail(500, "无权审批该培训班");
            }
            for (String pernr : r.var("pernrs").split(",")) {
                JsonObject e = enrolment(s, pernr, r.var("pxbId"));
                if (e != null) {
                    e.addProperty("status", "02");
                }
            }
            return null;
        });

        // Leave requests: mine (我发起的), and those I approve.
        s.get("/app/user/{pernr}/myQjList", r -> leaves(s, "pernr", r.var("pernr")));
        s.get("/app/user/{pernr}/spQjList", r -> leaves(s, "approver", r.var("pernr")));
        s.post("/app/user/{pernr}/spKqQj", r -> decide(s, r, "01"));
        s.post("/app/user/{pernr}/spKqQjBh", r -> decide(s, r, "02"));

        // The org tree, one level at a time; people are "02" nodes whose id is their pernr.
        s.get("/app/user/{pernr}/dept/{id}/deptOrPersonTreeNode", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement n : s.db.getAsJsonArray("orgs")) {
                JsonObject node = n.getAsJsonObject();
                if (r.var("id").equals(StubServer.str(node, "parent"))) {
                    JsonObject row = copy(node, "id", "nodetype");
                    row.addProperty("name", name(s, node));
                    list.add(row);
                }
            }
            return list;
        });
        // Forwards a class notice to the people picked (type "user", ids comma-joined).
        s.post("/app/user/{pernr}/forwarded/pxb/{pxbId}/{type}/{ids}", r -> {
            cls(s, r.var("pxbId"));
            JsonArray sent = new JsonArray();
            for (String id : r.var("ids").split(",")) {
                JsonObject node = StubServer.find(s.db.getAsJsonArray("orgs"), "id", id);
                if (node == null || !"02".equals(StubServer.str(node, "nodetype"))) {
                    throw new Fail(500, "接收人不存在");
                }
                JsonObject notice = new JsonObject();
                notice.addProperty("pxbid", r.var("pxbId"));
                notice.addProperty("from", r.var("pernr"));
                notice.addProperty("to", id);
                notice.addProperty("date", System.currentTimeMillis());
                sent.add(notice);
            }
            s.db.getAsJsonArray("forwards").addAll(sent);
            return null;
        });
    }

    /** The enrolments of a user (pernr) or of a class (pxbid); null matches any. */
    private static List<JsonObject> enrolments(StubServer s, String pernr, String pxbid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.db.getAsJsonArray("enrolments")) {
            JsonObject e = element.getAsJsonObject();
            if ((pernr == null || pernr.equals(StubServer.str(e, "pernr")))
                    && (pxbid == null || pxbid.equals(StubServer.str(e, "pxbid")))) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject enrolment(StubServer s, String pernr, String pxbid) {
        List<JsonObject> list = enrolments(s, pernr, pxbid);
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject cls(StubServer s, String pxbid) {
        JsonObject c = StubServer.find(s.db.getAsJsonArray("classes"), "pxbid", pxbid);
        if (c == null) {
            throw new Fail(500, "培训班不存在");
        }
        return c;
    }

    /** The approver's own task. */
    private static JsonObject task(StubServer s, String pernr, String tid) {
        JsonObject task = StubServer.find(s.db.getAsJsonArray("bmTasks"), "tid", tid);
        if (task == null || !pernr.equals(StubServer.str(task, "approver"))) {
            throw new Fail(500, "审批任务不存在");
        }
        return task;
    }

    private static JsonArray leaves(StubServer s, String key, String pernr) {
        JsonArray list = new JsonArray();
        for (JsonElement l : s.db.getAsJsonArray("leaves")) {
            JsonObject leave = l.getAsJsonObject();
            if (pernr.equals(StubServer.str(leave, key))) {
                JsonObject row = copy(leave, "qjid", "kssj", "jssj", "createDate", "stepStatus", "remark", "reason");
                row.add("sname", s.user(StubServer.str(leave, "pernr")).get("realname"));
                row.add("pxbName", cls(s, StubServer.str(leave, "pxbid")).get("pxbName"));
                list.add(row);
            }
        }
        return list;
    }

    /** Approves ("01") or rejects ("02", with the remark) a pending leave request of my own. */
    private static Object decide(StubServer s, StubServer.Request r, String status) {
        JsonObject leave = StubServer.find(s.db.getAsJsonArray("leaves"), "qjid", field(r, "qjid"));
        if (leave == null || !r.var("pernr").equals(StubServer.str(leave, "approver"))) {
            throw new Fail(500, "请假申请不存在");
        }
        if (!"00".equals(StubServer.str(leave, "stepStatus"))) {
            throw new Fail(500, "该请假申请已审批");
        }
        leave.addProperty("stepStatus", status);
        if (r.param("remark") != null) {
            leave.addProperty("remark", r.param("remark"));
        }
        return null;
    }

    /** A form field, also from a multipart body (tyQj is sent as multipart). */
    private static String field(StubServer.Request r, String name) {
        if (r.param(name) != null) {
            return r.param(name);
        }
        Matcher m = Pattern.compile("name=\"" + name + "\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
                .matcher(r.body);
        return m.find() ? m.group(1) : null;
    }

    /** A person's unit: the department above them in the org tree. */
    private static String unit(StubServer s, String pernr) {
        JsonObject node = StubServer.find(s.db.getAsJsonArray("orgs"), "id", pernr);
        JsonObject dept = node == null ? null
                : StubServer.find(s.db.getAsJsonArray("orgs"), "id", StubServer.str(node, "parent"));
        return dept == null ? "" : StubServer.str(dept, "name");
    }

    private static String name(StubServer s, JsonObject node) {
        return "02".equals(StubServer.str(node, "nodetype"))
                ? StubServer.str(s.user(StubServer.str(node, "id")), "realname") : StubServer.str(node, "name");
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    /** TrainClassBean shows begda as it comes: a date. */
    private static String day(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(ms));
    }
}
