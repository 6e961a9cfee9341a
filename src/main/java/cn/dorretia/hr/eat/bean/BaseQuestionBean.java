/*
 * Question data shown and answered by QuestionBankActivity, which writes userans; rid and aid also
 * have setters.
 */
package cn.dorretia.hr.eat.bean;

public class BaseQuestionBean {

    private String id;
    private String content;
    private String answers;
    /**
     * Codes "01" to "05"; QuestionBankActivity indexes its TYPES by this number minus one.
     */
    private String qtype;
    private String userans;
    /**
     * Option texts joined by "$;$", unused for type "03".
     */
    private String selections;
    private String rid;
    private String aid;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAnswers() {
        return answers;
    }

    public String getQtype() {
        return qtype;
    }

    public String getUserans() {
        return userans;
    }

    public void setUserans(String userans) {
        this.userans = userans;
    }

    public String getSelections() {
        return selections;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
