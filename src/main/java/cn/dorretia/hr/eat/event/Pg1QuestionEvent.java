/*
 * Wraps a list of level-one question beans in a final field so it can be posted as one event.
 */
package cn.dorretia.hr.eat.event;

import cn.dorretia.hr.eat.bean.Pg1TestBean;

import java.util.List;

//用来传递对象
public class Pg1QuestionEvent {
   public final List<Pg1TestBean.PgLevel1QuestionsBean> message;

   public Pg1QuestionEvent(List<Pg1TestBean.PgLevel1QuestionsBean> message) {
      this.message = message;
   }
}
