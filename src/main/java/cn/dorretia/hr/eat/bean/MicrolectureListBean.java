/*
 * Read-only list row for a lesson. Unlike the lesson in the detail bean, lessonLabel here is an
 * int, so it reads 0 when absent and cannot hold text.
 */
package cn.dorretia.hr.eat.bean;

public class MicrolectureListBean {

    private String lessonId;
    private String lessonTitle;
    private int lessonLabel;
    private String buildDate;
    private int browsingNum;
    private String iconId;

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public int getLessonLabel() {
        return lessonLabel;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public int getBrowsingNum() {
        return browsingNum;
    }

    public String getIconId() {
        return iconId;
    }
}
