package cn.dorretia.hr.eat.bean;

import java.util.ArrayList;

/**
 * The body of a questionnaire commit: the answers, one item per question.
 */
public class CommitQuestionnaireBody {

    private ArrayList<CommitQuestionnaireItem> list;

    public CommitQuestionnaireBody(ArrayList<CommitQuestionnaireItem> list) {
        this.list = list;
    }
}
