/*
 * Holds one question of a questionnaire, made up of fourteen String fields and one boolean, and
 * makes it Parcelable for passing between Android components. The Parcel order differs from the
 * declaration order: questionAnswerLimits goes first and isFreeBack goes last. The constructor
 * reads in exactly that order, so any new field must be added at the same position in both
 * methods. Apart from the Parcel code, the members are plain getters and setters with no checks.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionnaireItem implements Parcelable {
    private String id;	//问卷id
    private String questionAnswer;//问卷提交答案
    private String questionRemark; //问卷其他信息
    private String questionContent;//问卷提问
    private String questionCreateDate;//问卷创建时间
    private String questionCreator;//问卷创建人
    private String questionDelDate;
    private String questionDelFlag;//问卷删除标志
    private String questionId;//问卷提问ID
    private String questionPaperId;//所属问卷ID
    private String questionSelections;//问卷提供选项
    private String questionSeq;//问卷提问顺序
    private String questionType;//问卷提问类型 1单选  2多选  3填写
    private boolean isFreeBack;//是否显示填写option
    /**
     * questionAnswerLimits is stored as a String with no parsing or enforcement here, and nothing
     * in this class stops questionAnswer from exceeding it.
     */
    private String questionAnswerLimits;

    public String getQuestionAnswerLimits() {
        return questionAnswerLimits;
    }

    public void setQuestionAnswerLimits(String questionAnswerLimits) {
        this.questionAnswerLimits = questionAnswerLimits;
    }

    /**
     * The boolean uses the getter isFreeBack and the setter setFreeBack, so the field name and the
     * setter name differ by the is prefix.
     */
    public boolean isFreeBack() {
        return isFreeBack;
    }

    public void setFreeBack(boolean freeBack) {
        isFreeBack = freeBack;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public String getQuestionRemark() {
        return questionRemark;
    }

    public void setQuestionRemark(String questionRemark) {
        this.questionRemark = questionRemark;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionCreateDate() {
        return questionCreateDate;
    }

    public void setQuestionCreateDate(String questionCreateDate) {
        this.questionCreateDate = questionCreateDate;
    }

    public String getQuestionCreator() {
        return questionCreator;
    }

    public void setQuestionCreator(String questionCreator) {
        this.questionCreator = questionCreator;
    }

    public String getQuestionDelDate() {
        return questionDelDate;
    }

    public void setQuestionDelDate(String questionDelDate) {
        this.questionDelDate = questionDelDate;
    }

    public String getQuestionDelFlag() {
        return questionDelFlag;
    }

    public void setQuestionDelFlag(String questionDelFlag) {
        this.questionDelFlag = questionDelFlag;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionPaperId() {
        return questionPaperId;
    }

    public void setQuestionPaperId(String questionPaperId) {
        this.questionPaperId = questionPaperId;
    }

    public String getQuestionSelections() {
        return questionSelections;
    }

    public void setQuestionSelections(String questionSelections) {
        this.questionSelections = questionSelections;
    }

    public String getQuestionSeq() {
        return questionSeq;
    }

    public void setQuestionSeq(String questionSeq) {
        this.questionSeq = questionSeq;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * Creates an empty instance, with all Strings null and isFreeBack false, to be filled through
     * the setters.
     */
    public QuestionnaireItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first even though the field is declared last. The constructor must also read it
        // first, or every String after it shifts by one.
        dest.writeString(this.questionAnswerLimits);
        dest.writeString(this.id);
        dest.writeString(this.questionAnswer);
        dest.writeString(this.questionRemark);
        dest.writeString(this.questionContent);
        dest.writeString(this.questionCreateDate);
        dest.writeString(this.questionCreator);
        dest.writeString(this.questionDelDate);
        dest.writeString(this.questionDelFlag);
        dest.writeString(this.questionId);
        dest.writeString(this.questionPaperId);
        dest.writeString(this.questionSelections);
        dest.writeString(this.questionSeq);
        dest.writeString(this.questionType);
        // The boolean is sent as a single byte: 1 for true and 0 for false.
        dest.writeByte(this.isFreeBack ? (byte) 1 : (byte) 0);
    }

    protected QuestionnaireItem(Parcel in) {
        // These reads mirror the writes one for one. A missing or extra read makes the later
        // values land in the wrong fields.
        this.questionAnswerLimits = in.readString();
        this.id = in.readString();
        this.questionAnswer = in.readString();
        this.questionRemark = in.readString();
        this.questionContent = in.readString();
        this.questionCreateDate = in.readString();
        this.questionCreator = in.readString();
        this.questionDelDate = in.readString();
        this.questionDelFlag = in.readString();
        this.questionId = in.readString();
        this.questionPaperId = in.readString();
        this.questionSelections = in.readString();
        this.questionSeq = in.readString();
        this.questionType = in.readString();
        // Any nonzero byte reads as true, so the 1 written above restores true and 0 restores
        // false.
        this.isFreeBack = in.readByte() != 0;
    }

    /**
     * The platform uses this public static final CREATOR field when rebuilding QuestionnaireItem
     * objects. newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<QuestionnaireItem> CREATOR = new Parcelable.Creator<QuestionnaireItem>() {
        @Override
        public QuestionnaireItem createFromParcel(Parcel source) {
            return new QuestionnaireItem(source);
        }

        @Override
        public QuestionnaireItem[] newArray(int size) {
            return new QuestionnaireItem[size];
        }
    };
}
