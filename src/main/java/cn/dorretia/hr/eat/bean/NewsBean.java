/*
 * Read-only news item. publishdate is a long, unlike the strings around it, and every field is
 * kept as received, with no setters.
 */
package cn.dorretia.hr.eat.bean;

public class NewsBean {

    private String shortnewname;
    private long publishdate;
    private String publishDeptname;
    private String newcontent;

    public String getShortnewname() {
        return shortnewname;
    }

    public long getPublishdate() {
        return publishdate;
    }

    public String getPublishDeptname() {
        return publishDeptname;
    }

    public String getNewcontent() {
        return newcontent;
    }
}
