/*
 * Read-only class row. begda and applyed are strings here, and checkIn is the only boolean,
 * reading false when absent.
 */
package cn.dorretia.hr.eat.bean;

public class TrainClassBean {

    private String pxbid;
    private String pxbName;
    private String xmLevelLabel;
    private String cbDeptname;
    private String begda;
    private String applyed;
    /**
     * Read through isCheckIn rather than a get-prefixed getter; there is no setter, so it cannot
     * be flipped after construction.
     */
    private boolean checkIn;
    private String pxddId;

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

    public String getBegda() {
        return begda;
    }

    public String getApplyed() {
        return applyed;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public String getPxddId() {
        return pxddId;
    }
}
