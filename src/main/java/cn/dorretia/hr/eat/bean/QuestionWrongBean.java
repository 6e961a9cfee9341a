package cn.dorretia.hr.eat.bean;

import java.util.List;

public class QuestionWrongBean {

    private List<AnswersBean> answers;
    private QuestionsBean questions;

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public QuestionsBean getQuestions() {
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

    public static class QuestionsBean {

        private int total;
        private List<BaseQuestionBean> records;

        public int getTotal() {
            return total;
        }

        public List<BaseQuestionBean> getRecords() {
            return records;
        }
    }
}
