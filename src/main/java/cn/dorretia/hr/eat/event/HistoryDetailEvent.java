/*
 * Carries the answered questions of one history record as an event; HistoryDetailsFragment stores
 * the list as its questions.
 */
package cn.dorretia.hr.eat.event;

import cn.dorretia.hr.eat.bean.HistroyDetailBean;

import java.util.List;

public class HistoryDetailEvent {

   public final List<HistroyDetailBean.QuestionsBean> message;

   public HistoryDetailEvent(List<HistroyDetailBean.QuestionsBean> message) {
      this.message = message;
   }
}
