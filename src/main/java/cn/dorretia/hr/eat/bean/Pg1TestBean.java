/*
 * Holds a user result id, a flat question list and a list of type groups, each of which carries
 * its own question list. Nothing in the class keeps the flat list and the groups' lists in step.
 */
package cn.dorretia.hr.eat.bean;

import java.util.List;

public class Pg1TestBean {

    private PgLevel1UserResultBean pgLevel1UserResult;
    private List<PgLevel1QuestionsBean> pgLevel1Questions;
    private List<PgLevel1PgtypeBean> pgLevel1Pgtype;

    public PgLevel1UserResultBean getPgLevel1UserResult() {
        return pgLevel1UserResult;
    }

    public List<PgLevel1QuestionsBean> getPgLevel1Questions() {
        return pgLevel1Questions;
    }

    public List<PgLevel1PgtypeBean> getPgLevel1Pgtype() {
        return pgLevel1Pgtype;
    }

    /**
     * Keeps only the result's id.
     */
    public static class PgLevel1UserResultBean {

        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Type group. It is fully mutable, so a group's id, content and whole question list can be
     * replaced after the group is built.
     */
    public static class PgLevel1PgtypeBean {

        private String id;
        private String content;
        /**
         * The group's own questions, read and replaced as a whole list through the getter and
         * setter.
         */
        private List<PgLevel1QuestionsBean> pgLevel1QuestionsX;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PgLevel1QuestionsBean> getPgLevel1QuestionsX() {
            return pgLevel1QuestionsX;
        }

        public void setPgLevel1QuestionsX(List<PgLevel1QuestionsBean> pgLevel1QuestionsX) {
            this.pgLevel1QuestionsX = pgLevel1QuestionsX;
        }
    }

    /**
     * Question with content, a pgtype string and myans. Every field has a setter, so myans and the
     * rest can change after construction.
     */
    public static class PgLevel1QuestionsBean {

        private String id;
        private String content;
        private String pgtype;
        private String myans;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPgtype() {
            return pgtype;
        }

        public void setPgtype(String pgtype) {
            this.pgtype = pgtype;
        }

        public String getMyans() {
            return myans;
        }

        public void setMyans(String myans) {
            this.myans = myans;
        }
    }
}
