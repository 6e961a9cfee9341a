/*
 * Pairs one person's PgLevel2UserResultBean with a list of question entries. Like the other beans
 * here, it only stores values through getters and setters and runs no logic. The nested
 * PgLevel2QuestionsBean extends BaseTestbean and also holds a separate BaseTestbean, so question
 * data can sit in the inherited fields, in the wrapped instance, or in both.
 */
package cn.dorretia.hr.eat.bean;

import java.util.List;

public class Pg2TestBean {

    /**
     * These fields start with a capital letter, unlike the lowercase fields in Pg2DataBean, while
     * their accessors use the usual getPgLevel2... form.
     */
    private PgLevel2UserResultBean PgLevel2UserResult;
    /**
     * The elements are BaseQuestionBean, not the PgLevel2QuestionsBean declared below. The list is
     * stored as given, so changes made through the caller's reference show up here, and it is null
     * until set.
     */
    private List<BaseQuestionBean> PgLevel2Questions;

    public PgLevel2UserResultBean getPgLevel2UserResult() {
        return PgLevel2UserResult;
    }

    public void setPgLevel2UserResult(PgLevel2UserResultBean PgLevel2UserResult) {
        this.PgLevel2UserResult = PgLevel2UserResult;
    }

    public List<BaseQuestionBean> getPgLevel2Questions() {
        return PgLevel2Questions;
    }

    public void setPgLevel2Questions(List<BaseQuestionBean> PgLevel2Questions) {
        this.PgLevel2Questions = PgLevel2Questions;
    }



    public static class PgLevel2QuestionsBean extends BaseTestbean{


        /**
         * A second BaseTestbean kept next to the inherited one; its getter and setter touch only
         * this field, never the superclass state.
         */
        private BaseTestbean baseTestbean;

        private String answers;
        /**
         * fz is a primitive int, so an unset value reads as 0.
         */
        private int fz;
        private String keycode;
        private String qtype;
        private String selections;

        public BaseTestbean getBaseTestbean() {
            return baseTestbean;
        }

        public void setBaseTestbean(BaseTestbean baseTestbean) {
            this.baseTestbean = baseTestbean;
        }

        public String getAnswers() {
            return answers;
        }

        public void setAnswers(String answers) {
            this.answers = answers;
        }

        public int getFz() {
            return fz;
        }

        public void setFz(int fz) {
            this.fz = fz;
        }

        public String getKeycode() {
            return keycode;
        }

        public void setKeycode(String keycode) {
            this.keycode = keycode;
        }

        public String getQtype() {
            return qtype;
        }

        public void setQtype(String qtype) {
            this.qtype = qtype;
        }

        public String getSelections() {
            return selections;
        }

        public void setSelections(String selections) {
            this.selections = selections;
        }
    }

    public static class PgLevel2UserResultBean {

        private long begda;
        /**
         * endda is Object here while begda is a long, so endda may be null or any type. It also
         * differs from the long endda in Pg2DataBean.PgLevel2UserResultBean.
         */
        private Object endda;
        private String id;
        private String pernr;
        private String pgid;
        private String pystatus;
        private int score;

        public long getBegda() {
            return begda;
        }

        public void setBegda(long begda) {
            this.begda = begda;
        }

        public Object getEndda() {
            return endda;
        }

        public void setEndda(Object endda) {
            this.endda = endda;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPernr() {
            return pernr;
        }

        public void setPernr(String pernr) {
            this.pernr = pernr;
        }

        public String getPgid() {
            return pgid;
        }

        public void setPgid(String pgid) {
            this.pgid = pgid;
        }

        public String getPystatus() {
            return pystatus;
        }

        public void setPystatus(String pystatus) {
            this.pystatus = pystatus;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }


}
