/*
 * Wraps an xUtils DbManager to read, save and clear stored ExamMatchQuestion rows. Database errors
 * are printed or silently dropped rather than thrown, so callers never see a DbException.
 */
package cn.dorretia.hr.eat.tools;

import cn.dorretia.hr.eat.bean.ExamMatchQuestion;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class MatchQuestionDao {
    private DbManager db;

    public MatchQuestionDao(DbManager db) {
        this.db = db;
    }

    /**
     * 查询全部ExamMatchQuestion
     */
    public ArrayList<ExamMatchQuestion> query() {
        // A DbException leaves this list empty, so callers cannot tell an error apart from no
        // stored rows.
        ArrayList<ExamMatchQuestion> list = new ArrayList<>();
        try {
            List<ExamMatchQuestion> findAll = db.findAll(ExamMatchQuestion.class);
            list.addAll(findAll);
        } catch (DbException e) {

        }
        return list;
    }
    public void save(ArrayList<ExamMatchQuestion> list) {
        try {
           // saveOrUpdate inserts new rows and updates those whose id already exists.
           db.saveOrUpdate(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete() {
        try {
            // Removes every ExamMatchQuestion row; the table itself stays.
            db.delete(ExamMatchQuestion.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
