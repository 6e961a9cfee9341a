/*
 * Holds one questionnaire's ten String fields and makes it Parcelable, so an instance can be
 * passed between Android components. writeToParcel writes the fields in declaration order, and the
 * Parcel constructor reads them back in that same order. The platform calls CREATOR to rebuild
 * instances, so the write order, the read order and CREATOR must change together.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Questionnaire implements Parcelable {
    private	String commitDate;//结束时间
    private	String commitFlag;//提交标志 0未开放提交 1开放提交
    private	String id;
    private	String paperCategory;//问卷分类
    private	String paperCreateDate;//问卷创建时间
    private	String paperCreator;//问卷创建人
    private	String paperId;//问卷ID
    private	String paperIntro;//问卷介绍
    private	String paperName;//问卷名称
    private	String paperSeq;//问卷顺序

    public String getCommitDate() {
        return commitDate;
    }

    public void setCommitDate(String commitDate) {
        this.commitDate = commitDate;
    }

    public String getCommitFlag() {
        return commitFlag;
    }

    public void setCommitFlag(String commitFlag) {
        this.commitFlag = commitFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaperCategory() {
        return paperCategory;
    }

    public void setPaperCategory(String paperCategory) {
        this.paperCategory = paperCategory;
    }

    public String getPaperCreateDate() {
        return paperCreateDate;
    }

    public void setPaperCreateDate(String paperCreateDate) {
        this.paperCreateDate = paperCreateDate;
    }

    public String getPaperCreator() {
        return paperCreator;
    }

    public void setPaperCreator(String paperCreator) {
        this.paperCreator = paperCreator;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperIntro() {
        return paperIntro;
    }

    public void setPaperIntro(String paperIntro) {
        this.paperIntro = paperIntro;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperSeq() {
        return paperSeq;
    }

    public void setPaperSeq(String paperSeq) {
        this.paperSeq = paperSeq;
    }

    /**
     * Lets code create an empty instance, with every field null, and fill it through the setters.
     */
    public Questionnaire() {
    }

    @Override
    public int describeContents() {
        // A return of 0 means the flattened form contains no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as a String, and a null field goes through writeString and comes
        // back as null from readString. Adding a field means adding a write here and a read at the
        // same position in the constructor; otherwise every later field is read into the wrong
        // slot.
        dest.writeString(this.commitDate);
        dest.writeString(this.commitFlag);
        dest.writeString(this.id);
        dest.writeString(this.paperCategory);
        dest.writeString(this.paperCreateDate);
        dest.writeString(this.paperCreator);
        dest.writeString(this.paperId);
        dest.writeString(this.paperIntro);
        dest.writeString(this.paperName);
        dest.writeString(this.paperSeq);
    }

    protected Questionnaire(Parcel in) {
        this.commitDate = in.readString();
        this.commitFlag = in.readString();
        this.id = in.readString();
        this.paperCategory = in.readString();
        this.paperCreateDate = in.readString();
        this.paperCreator = in.readString();
        this.paperId = in.readString();
        this.paperIntro = in.readString();
        this.paperName = in.readString();
        this.paperSeq = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR when unparcelling.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<Questionnaire> CREATOR = new Parcelable.Creator<Questionnaire>() {
        @Override
        public Questionnaire createFromParcel(Parcel source) {
            return new Questionnaire(source);
        }

        @Override
        public Questionnaire[] newArray(int size) {
            return new Questionnaire[size];
        }
    };
}
