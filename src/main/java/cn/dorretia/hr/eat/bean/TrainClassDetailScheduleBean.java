/*
 * Read-only schedule entry. skdate is a long, while begtime and endtime are strings, so the day
 * and the times arrive in different forms and nothing in the class joins them.
 */
package cn.dorretia.hr.eat.bean;

public class TrainClassDetailScheduleBean {

    private long skdate;
    private String pxkc;
    private String skjs;
    private String skdd;
    private String begtime;
    private String endtime;

    public long getSkdate() {
        return skdate;
    }

    public String getPxkc() {
        return pxkc;
    }

    public String getSkjs() {
        return skjs;
    }

    public String getSkdd() {
        return skdd;
    }

    public String getBegtime() {
        return begtime;
    }

    public String getEndtime() {
        return endtime;
    }
}
