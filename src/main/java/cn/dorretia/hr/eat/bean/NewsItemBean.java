/*
 * Read-only news list row. HomeFragment shows shortnewname, formats publishdate with stampToDate
 * and passes id to the detail screen.
 */
package cn.dorretia.hr.eat.bean;

public class NewsItemBean {

    private String id;
    private String shortnewname;
    private long publishdate;

    public String getId() {
        return id;
    }

    public String getShortnewname() {
        return shortnewname;
    }

    public long getPublishdate() {
        return publishdate;
    }
}
