/*
 * Stub server: courses, course files, training records, head-teacher classes, collections, plans.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Fail;

class CourseApi {

    static void register(final StubServer s) {
        // A course's comment count and average score (0-100) from its stored comments.
        s.get("/app/user/{pernr}/pxkc/getPingJiaJg/{kcid}", r -> {
            JsonArray comments = comments(s, r.var("kcid"));
            double sum = 0;
            for (JsonElement c : comments) {
                sum += c.getAsJsonObject().get("fs").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.addProperty("pls", String.valueOf(comments.size()));
            o.addProperty("fs", comments.size() == 0 ? 0 : Math.round(sum / comments.size()));
            return o;
        });
        // One page of a course's comments: page size before page (1-based).
        s.get("/app/user/{pernr}/pxkc/getPingJia/{kcid}/{size}/{page}", r -> {
            JsonArray comments = comments(s, r.var("kcid"));
            int size = Integer.parseInt(r.var("size"));
            JsonArray page = new JsonArray();
            for (int i = (Integer.parseInt(r.var("page")) - 1) * size; i >= 0 && i < comments.size() && page.size() < size; i++) {
                page.add(comments.get(i));
            }
            return page;
        });
        // Teachers {name, zc} of the comma-joined numbers, in their order; unknown numbers are left out.
        s.get("/app/user/{pernr}/pxzn/{jsbh}/info", r -> {
            JsonArray teachers = new JsonArray();
            for (String jsbh : r.var("jsbh").split(",")) {
                JsonObject t = StubServer.find(s.db.getAsJsonArray("teachers"), "jsbh", jsbh);
                if (t != null) {
                    teachers.add(t);
                }
            }
            return teachers;
        });
        // Courseware, downloaded without login; a missing file is a 404.
        s.open("GET", "/file/kj/{name}", r -> StubServer.file("kj/" + r.var("name")));
        // Training records and collections: the user's stored ones, as CollectClassBean.
        s.get("/app/user/{pernr}/wd/wdpxda", r -> classesOf(s, "trainRecords", r.var("pernr")));
        s.get("/app/user/{pernr}/wd/wdsc", r -> classesOf(s, "collections", r.var("pernr")));
        // The classes whose head teacher is the user, as OpenFileBean.
        s.get("/app/user/{pernr}/bzr/currentAllPxb", r -> {
            JsonArray open = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (r.var("pernr").equals(StubServer.str(c, "bzr"))) {
                    JsonObject o = copy(c, "pxbName", "xmLevelLabel", "cbDeptname", "begda", "pxddId");
                    o.add("id", c.get("pxbid"));
                    open.add(o);
                }
            }
            return open;
        });
        // Plans: type "0" the province's (level 02), else those of the user's unit.
        s.get("/app/pm/{pernr}/{type}/currentAllJH", r -> {
            s.user(r.var("pernr"));
            String unit = StubServer.str(s.table("staffUnits"), r.var("pernr"));
            JsonArray plans = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("plans")) {
                JsonObject p = e.getAsJsonObject();
                if ("0".equals(r.var("type")) ? "02".equals(StubServer.str(p, "pxcj"))
                        : String.valueOf(unit).equals(StubServer.str(p, "zbdwCode"))) {
                    plans.add(p);
                }
            }
            return plans;
        });
        s.get("/app/pm/{id}/currentAllJH", r -> {
            JsonObject plan = StubServer.find(s.db.getAsJsonArray("plans"), "id", r.var("id"));
            if (plan == null) {
                throw new Fail(500, "计划不存在");
            }
            return plan;
        });
    }

    private static JsonArray comments(StubServer s, String kcid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("courseComments")) {
            if (kcid.equals(StubServer.str(e.getAsJsonObject(), "kcid"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** The user's entries of the table joined with their classes; a value not recorded is "". */
    private static JsonArray classesOf(StubServer s, String table, String pernr) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray(table)) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject c = StubServer.find(s.db.getAsJsonArray("classes"), "pxbid", StubServer.str(entry, "pxbid"));
            if (!pernr.equals(StubServer.str(entry, "pernr")) || c == null) {
                continue;
            }
            JsonObject record = entry;
            for (JsonElement r : s.db.getAsJsonArray("trainRecords")) {
                if (pernr.equals(StubServer.str(r.getAsJsonObject(), "pernr")) && c.get("pxbid").equals(r.getAsJsonObject().get("pxbid"))) {
                    record = r.getAsJsonObject();
                }
            }
            JsonObject o = copy(c, "pxbid", "pxbName", "begda", "endda", "pxddId", "pxddName");
            o.add("xmLevelLable", c.get("xmLevelLabel"));
            o.add("content", record.has("content") ? record.get("content") : c.get("pxTarget"));
            for (String key : new String[]{"deptname", "xs", "xf", "kqOk", "kqNook", "kqKk", "kqCd", "xxtd",
                    "zzsjqk", "llkscj", "sckscj", "zhpdcj"}) {
                o.addProperty(key, record.has(key) ? record.get(key).getAsString() : "");
            }
            list.add(o);
        }
        return list;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.get(key));
        }
        return o;
    }
}
