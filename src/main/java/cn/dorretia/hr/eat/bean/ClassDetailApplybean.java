/*
 * Read-only details of one class: fourteen string fields and the checkIn flag. With no setters,
 * nothing shown writes them; unset strings read as null and checkIn as false.
 */
package cn.dorretia.hr.eat.bean;

public class ClassDetailApplybean {

    private String pxbName;
    private String tzbh;
    private String pxlx;
    private String xmLevelLabel;
    private String pxTarget;
    private String pxdx;
    private String personCount;
    private String pxddName;
    private String bzrName;
    private String bzrPhone;
    /**
     * begda and endda are strings here, whereas CollectClassBean and DspPxbBean hold begda as a
     * long.
     */
    private String begda;
    private String endda;
    private String applyed;
    private String logoUrl;
    private boolean checkIn;

    public String getPxbName() {
        return pxbName;
    }

    public String getTzbh() {
        return tzbh;
    }

    public String getPxlx() {
        return pxlx;
    }

    public String getXmLevelLabel() {
        return xmLevelLabel;
    }

    public String getPxTarget() {
        return pxTarget;
    }

    public String getPxdx() {
        return pxdx;
    }

    public String getPersonCount() {
        return personCount;
    }

    public String getPxddName() {
        return pxddName;
    }

    public String getBzrName() {
        return bzrName;
    }

    public String getBzrPhone() {
        return bzrPhone;
    }

    public String getBegda() {
        return begda;
    }

    public String getEndda() {
        return endda;
    }

    public String getApplyed() {
        return applyed;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isCheckIn() {
        return checkIn;
    }
}
