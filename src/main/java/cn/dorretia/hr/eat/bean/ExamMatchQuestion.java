/*
 * Four string fields that serve two uses: xUtils maps them to the columns of the named table, and
 * Parcelable lets an instance be written to and rebuilt from a Parcel. The Parcel order is id,
 * questionType, title, items in both directions.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One competition question; also the xUtils table that MatchQuestionDao keeps.
 */
@Table(name = "exam_match_question")
public class ExamMatchQuestion implements Parcelable {

    /**
     * The primary key, not generated, so each row's id must be supplied, and two questions with
     * the same id map to one row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "questionType")
    private String questionType;
    @Column(name = "title")
    private String title;
    @Column(name = "items")
    private String items;

    public String getId() {
        return id;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getTitle() {
        return title;
    }

    public String getItems() {
        return items;
    }

    /**
     * Public no-arg constructor, for building an instance without a Parcel.
     */
    public ExamMatchQuestion() {
    }

    protected ExamMatchQuestion(Parcel in) {
        id = in.readString();
        questionType = in.readString();
        title = in.readString();
        items = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(questionType);
        dest.writeString(title);
        dest.writeString(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExamMatchQuestion> CREATOR = new Creator<ExamMatchQuestion>() {
        @Override
        public ExamMatchQuestion createFromParcel(Parcel in) {
            return new ExamMatchQuestion(in);
        }

        @Override
        public ExamMatchQuestion[] newArray(int size) {
            return new ExamMatchQuestion[size];
        }
    };
}
