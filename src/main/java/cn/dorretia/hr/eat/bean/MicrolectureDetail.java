/*
 * Groups a lesson's details, its list of attached files and a praiseFlag int. Only FileBean is
 * Parcelable, so attachments can travel in an Intent or Bundle on their own, but the lesson and
 * the outer object cannot. Every field here is read-only from outside.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class MicrolectureDetail {

    private EatLessonBean eatLesson;
    private List<FileBean> wkEnclosures;
    /**
     * A plain int, so it reads 0 when never filled rather than null.
     */
    private int praiseFlag;

    public EatLessonBean getEatLesson() {
        return eatLesson;
    }

    public List<FileBean> getWkEnclosures() {
        return wkEnclosures;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    /**
     * Read-only lesson info. browsingNum and commentNum are ints and read 0 when absent, while the
     * string fields read null.
     */
    public static class EatLessonBean {

        private String lessonId;
        private String lessonTitle;
        private String lessonIntro;
        private String lessonLabel;
        private String author;
        private String buildDate;
        private String iconId;
        private int browsingNum;
        private int commentNum;

        public String getLessonId() {
            return lessonId;
        }

        public String getLessonTitle() {
            return lessonTitle;
        }

        public String getLessonIntro() {
            return lessonIntro;
        }

        public String getLessonLabel() {
            return lessonLabel;
        }

        public String getAuthor() {
            return author;
        }

        public String getBuildDate() {
            return buildDate;
        }

        public String getIconId() {
            return iconId;
        }

        public int getBrowsingNum() {
            return browsingNum;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }

    /**
     * Attachment entry. The Parcel constructor and writeToParcel must keep the same order, fileId
     * then fileName, because a Parcel stores values by position and has no field names.
     */
    public static class FileBean implements Parcelable {

        private String fileId;
        private String fileName;

        public String getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public FileBean() {
        }

        protected FileBean(Parcel in) {
            fileId = in.readString();
            fileName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fileId);
            dest.writeString(fileName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static CREATOR to rebuild the object from a Parcel;
         * newArray returns a sized array of nulls for typed array reads.
         */
        public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
            @Override
            public FileBean createFromParcel(Parcel in) {
                return new FileBean(in);
            }

            @Override
            public FileBean[] newArray(int size) {
                return new FileBean[size];
            }
        };
    }
}
