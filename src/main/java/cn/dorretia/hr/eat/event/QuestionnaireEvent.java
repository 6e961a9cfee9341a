/*
 * Mutable state for one questionnaire item passed between screens: the question position and
 * chosen answer, vote figures, a voted flag and a flag for finished submission. Each constructor
 * sets only the values it takes. Every other field keeps the Java default of 0, null or false
 * until a setter runs.
 */
package cn.dorretia.hr.eat.event;

/**
 * 问卷实体类
 */

public class QuestionnaireEvent {

     private int position ;//当前是第几题
     private String  answer;//选择的答案

     private int voteNumber; //投票人数
     private int limit; //该题所支持的人的个数

     private boolean isVote; //是否投过票

    public int getVoteNumber() {
        return voteNumber;
    }

    public void setVoteNumber(int voteNumber) {
        this.voteNumber = voteNumber;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public QuestionnaireEvent(int position, String answer) {

        this.position = position;
        this.answer = answer;
    }

    public QuestionnaireEvent(int position) {
        this.position = position;
    }

    /**
     * The no-argument form leaves every field at its default, so position reads 0 until
     * setPosition is called.
     */
    public QuestionnaireEvent() {
    }

    private boolean commitOver;

    public boolean isCommitOver() {
        return commitOver;
    }

    public void setCommitOver(boolean commitOver) {
        this.commitOver = commitOver;
    }

    public QuestionnaireEvent(String answer) {
        this.answer = answer;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
