/*
 * Read-only leave entry. kssj and jssj are kept as strings while createDate is a long, so these
 * dates arrive in different forms, and nothing in the class converts either one.
 */
package cn.dorretia.hr.eat.bean;

public class MyLeaveListBean {

    private String qjid;
    private String sname;
    private String pxbName;
    private String kssj;
    private String jssj;
    /**
     * A long, so it reads 0 when absent.
     */
    private long createDate;
    private String stepStatus;
    private String remark;
    private String reason;

    public String getQjid() {
        return qjid;
    }

    public String getSname() {
        return sname;
    }

    public String getPxbName() {
        return pxbName;
    }

    public String getKssj() {
        return kssj;
    }

    public String getJssj() {
        return jssj;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getStepStatus() {
        return stepStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getReason() {
        return reason;
    }
}
