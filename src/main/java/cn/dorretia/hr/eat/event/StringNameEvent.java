/*
 * Carries one string as an event under a type separate from StringEvent.
 */
package cn.dorretia.hr.eat.event;

public class StringNameEvent {
   public final String message;

   public StringNameEvent(String message) {
      this.message = message;
   }
}
