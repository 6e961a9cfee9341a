/*
 * Read-only record of five strings (title, questionType, items, questionAnswer and userAnswer),
 * each null when unset. Unlike ExamMatchQuestion, it is neither Parcelable nor a table.
 */
package cn.dorretia.hr.eat.bean;

public class ExamMatchHistoryQuestion {

    private String title;
    private String questionType;
    private String items;
    private String questionAnswer;
    private String userAnswer;

    public String getTitle() {
        return title;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getItems() {
        return items;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }
}
