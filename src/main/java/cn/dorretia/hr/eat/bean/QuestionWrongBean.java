/*
 * Pairs an answer list with a page of questions. Each answer holds its own id, a qid, an rid and
 * the user's answer, and nothing in the class ties an answer to a question.
 */
package cn.dorretia.hr.eat.bean;

import java.util.List;

public class QuestionWrongBean {

    private List<AnswersBean> answers;
    /** A page of questions: the same shape as AllTestBean. */
    private AllTestBean questions;

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public AllTestBean getQuestions() {
        return questions;
    }

    public static class AnswersBean {

        private String id;
        private String qid;
        private String rid;
        private String useranswer;

        public String getId() {
            return id;
        }

        public String getQid() {
            return qid;
        }

        public String getRid() {
            return rid;
        }

        public String getUseranswer() {
            return useranswer;
        }
    }
}
