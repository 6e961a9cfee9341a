/*
 * Carries one string as an event; HistoryDetailsFragment reads it as the user result id.
 */
package cn.dorretia.hr.eat.event;

public class StringEvent {
   public final String message;

   public StringEvent(String message) {
      this.message = message;
   }
}
