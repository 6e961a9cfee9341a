/*
 * Read-only entry with an id, setname, wcount, mstype and a long createdate. wcount is a string,
 * so the class never sums or compares it as a number.
 */
package cn.dorretia.hr.eat.bean;

public class WrongBankBean {

    private String id;
    private String setname;
    private String wcount;
    private String mstype;
    private long createdate;

    public String getId() {
        return id;
    }

    public String getSetname() {
        return setname;
    }

    public String getWcount() {
        return wcount;
    }

    public String getMstype() {
        return mstype;
    }

    public long getCreatedate() {
        return createdate;
    }
}
