/*
 * Wires the views of PhoneCheckActivity's layout into its fields and click handlers, and clears
 * those fields again on unbind. bind looks up each id in the given source, casts the view to the
 * field's type and assigns it, so a layout missing any of these ids fails at bind time rather than
 * later.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class PhoneCheckActivity$$ViewBinder<T extends PhoneCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_phone_number, "field 'phoneNumberView'");
    target.phoneNumberView = finder.castView(view, R.id.check_phone_number, "field 'phoneNumberView'");
    // The send_check_code view is stored in sendCode and also gets the click handler that calls
    // sendCode(View) with the tapped view.
    view = finder.findRequiredView(source, R.id.send_check_code, "field 'sendCode' and method 'sendCode'");
    target.sendCode = finder.castView(view, R.id.send_check_code, "field 'sendCode'");
    // Debouncing drops a second tap that arrives before the first tap's click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.sendCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_code, "field 'checkCodeView'");
    target.checkCodeView = finder.castView(view, R.id.check_code, "field 'checkCodeView'");
    view = finder.findRequiredView(source, R.id.time_count, "field 'timeCountView'");
    target.timeCountView = finder.castView(view, R.id.time_count, "field 'timeCountView'");
    view = finder.findRequiredView(source, R.id.ll_yzm, "field 'llYzm'");
    target.llYzm = finder.castView(view, R.id.ll_yzm, "field 'llYzm'");
    // check_code_btn gets only a listener. No field keeps it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.check_code_btn, "method 'checkCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.checkCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.phoneNumberView = null;
    target.sendCode = null;
    target.checkCodeView = null;
    target.timeCountView = null;
    target.llYzm = null;
  }
}
