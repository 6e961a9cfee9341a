/*
 * Read-only detail. id, pname, sname, examtime and remark are strings; createdate is a long and
 * reads 0 when absent. Nothing converts or checks the values.
 */
package cn.dorretia.hr.eat.bean;

public class TestDetailBean {

    private String id;
    private String pname;
    private String sname;
    private long createdate;
    private String examtime;
    private String remark;

    public String getId() {
        return id;
    }

    public String getPname() {
        return pname;
    }

    public String getSname() {
        return sname;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getExamtime() {
        return examtime;
    }

    public String getRemark() {
        return remark;
    }
}
