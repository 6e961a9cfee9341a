/*
 * Read-only holder of seven strings and begda, which is a long and so reads 0 rather than null
 * when unset. Nothing here writes the fields.
 */
package cn.dorretia.hr.eat.bean;

public class DspPxbBean {

    private String pxbid;
    private String pxbName;
    private String xmLevelLabel;
    private String cbDeptname;
    private long begda;
    private String stepStatus;
    private String tid;
    private String pxddid;

    public String getPxbid() {
        return pxbid;
    }

    public String getPxbName() {
        return pxbName;
    }

    public String getXmLevelLabel() {
        return xmLevelLabel;
    }

    public String getCbDeptname() {
        return cbDeptname;
    }

    public long getBegda() {
        return begda;
    }

    public String getStepStatus() {
        return stepStatus;
    }

    public String getTid() {
        return tid;
    }

    public String getPxddid() {
        return pxddid;
    }
}
