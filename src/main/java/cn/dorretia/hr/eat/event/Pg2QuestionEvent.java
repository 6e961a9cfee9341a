/*
 * Holds a list of BaseQuestionBean in a final field as a single event payload.
 */
package cn.dorretia.hr.eat.event;

import cn.dorretia.hr.eat.bean.BaseQuestionBean;

import java.util.List;

//用来传递对象
public class Pg2QuestionEvent {
   public final List<BaseQuestionBean> message;

   public Pg2QuestionEvent(List<BaseQuestionBean> message) {
      this.message = message;
   }
}
