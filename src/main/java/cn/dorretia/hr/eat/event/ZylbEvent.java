/*
 * Carries a single Zylbbean object as an event payload.
 */
package cn.dorretia.hr.eat.event;

import cn.dorretia.hr.eat.bean.Zylbbean;

public class ZylbEvent {
   public final Zylbbean message;

   public ZylbEvent(Zylbbean message) {
      this.message = message;
   }
}
