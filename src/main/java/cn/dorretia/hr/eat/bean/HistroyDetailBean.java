/*
 * Pairs a list of questions with a list of answers; each answer carries its own id, a pqid and the
 * user's answer text. Nothing in the class links the two lists, so any matching between them
 * happens in the caller.
 */
package cn.dorretia.hr.eat.bean;

import java.util.List;

public class HistroyDetailBean {

    private List<QuestionsBean> questions;
    private List<AnswersBean> answers;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    /** A question with the user's answer: the fields of BaseQuestionBean. */
    public static class QuestionsBean extends BaseQuestionBean {
    }

    public static class AnswersBean {

        private String id;
        private String pqid;
        private String useranswer;

        public String getId() {
            return id;
        }

        public String getPqid() {
            return pqid;
        }

        public String getUseranswer() {
            return useranswer;
        }
    }
}
