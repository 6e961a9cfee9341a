/*
 * Read-only page of questions: total as an int and records as BaseQuestionBean items, null when
 * absent.
 */
package cn.dorretia.hr.eat.bean;

import java.util.List;

public class AllTestBean {

    private int total;
    private List<BaseQuestionBean> records;

    public int getTotal() {
        return total;
    }

    public List<BaseQuestionBean> getRecords() {
        return records;
    }
}
