/*
 * Read-only comment entry holding the sname, date and content as plain strings with no setters, so
 * the date is kept exactly as it arrives.
 */
package cn.dorretia.hr.eat.bean;

public class MicrolectureComment {

    private String sname;
    private String commentDate;
    private String commentContent;

    public String getSname() {
        return sname;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentContent() {
        return commentContent;
    }
}
