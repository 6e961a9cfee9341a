/*
 * One answer of a questionnaire commit, gathered in CommitQuestionnaireBody's list. Write-only: it
 * has five setters and no getters, so nothing in the shown code reads the fields back, and unset
 * ones stay null.
 */
package cn.dorretia.hr.eat.bean;

public class CommitQuestionnaireItem {

    private String replyAnswer;
    private String replyId;
    private String replyPaperId;
    private String replyPernr;
    private String replyQuestionId;

    public void setReplyAnswer(String replyAnswer) {
        this.replyAnswer = replyAnswer;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyPaperId(String replyPaperId) {
        this.replyPaperId = replyPaperId;
    }

    public void setReplyPernr(String replyPernr) {
        this.replyPernr = replyPernr;
    }

    public void setReplyQuestionId(String replyQuestionId) {
        this.replyQuestionId = replyQuestionId;
    }
}
