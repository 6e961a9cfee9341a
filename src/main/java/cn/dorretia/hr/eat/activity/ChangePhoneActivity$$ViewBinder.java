/*
 * Connects ChangePhoneActivity's view fields to the views of its layout and wires two click
 * handlers to it. bind looks up each view by id as a required view and casts it to the field's
 * type. The send-code button and the next button get debouncing listeners that call sendCode and
 * changePhone on the target. unbind nulls the nine view fields that bind assigned, but it does not
 * remove the listeners from the views.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a text naming the field or method that needs the view, so that a missing or
   * wrongly typed view can be reported against that member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_id, "field 'editId'");
    target.editId = finder.castView(view, R.id.edit_id, "field 'editId'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.old_phone_number, "field 'oldPhone'");
    target.oldPhone = finder.castView(view, R.id.old_phone_number, "field 'oldPhone'");
    view = finder.findRequiredView(source, R.id.new_phone_number, "field 'newPhone'");
    target.newPhone = finder.castView(view, R.id.new_phone_number, "field 'newPhone'");
    view = finder.findRequiredView(source, R.id.phone_check_code, "field 'checkCode'");
    target.checkCode = finder.castView(view, R.id.phone_check_code, "field 'checkCode'");
    // One view is both the sendCode field and a click source, so the listener is attached to the
    // view that was just found.
    view = finder.findRequiredView(source, R.id.send_check_code, "field 'sendCode' and method 'sendCode'");
    target.sendCode = finder.castView(view, R.id.send_check_code, "field 'sendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.time_count, "field 'timeCountView'");
    target.timeCountView = finder.castView(view, R.id.time_count, "field 'timeCountView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.ll_yzm, "field 'llYzm'");
    target.llYzm = finder.castView(view, R.id.ll_yzm, "field 'llYzm'");
    // The next button is only a click source and not a field, so it is neither cast nor stored,
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.change_phone_next, "method 'changePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editId = null;
    target.editPassword = null;
    target.oldPhone = null;
    target.newPhone = null;
    target.checkCode = null;
    target.sendCode = null;
    target.timeCountView = null;
    target.back = null;
    target.llYzm = null;
  }
}
