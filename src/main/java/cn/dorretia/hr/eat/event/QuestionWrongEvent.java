/*
 * Holds a list of BaseQuestionBean under its own event type, so subscribers to Pg2QuestionEvent do
 * not receive it.
 */
package cn.dorretia.hr.eat.event;

import cn.dorretia.hr.eat.bean.BaseQuestionBean;

import java.util.List;

public class QuestionWrongEvent {
   public final List<BaseQuestionBean> message;

   public QuestionWrongEvent(List<BaseQuestionBean> message) {
      this.message = message;
   }
}
