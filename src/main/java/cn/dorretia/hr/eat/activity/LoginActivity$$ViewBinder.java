/*
 * Links LoginActivity's annotated fields to views found by id in the source, and sends clicks on
 * four of those views to onViewClicked. bind must run before the activity uses these fields, and
 * unbind sets them back to null once the views are no longer needed.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found, so a layout
    // missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.check_phone_number, "field 'checkPhoneNumber'");
    target.checkPhoneNumber = finder.castView(view, R.id.check_phone_number, "field 'checkPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_img_code, "field 'etImgCode'");
    target.etImgCode = finder.castView(view, R.id.et_img_code, "field 'etImgCode'");
    view = finder.findRequiredView(source, R.id.iv_getcode, "field 'ivGetcode' and method 'onViewClicked'");
    target.ivGetcode = finder.castView(view, R.id.iv_getcode, "field 'ivGetcode'");
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = finder.castView(view, R.id.btn_getcode, "field 'btnGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.send_check_code, "field 'sendCheckCode' and method 'onViewClicked'");
    target.sendCheckCode = finder.castView(view, R.id.send_check_code, "field 'sendCheckCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login button has no field; it is looked up only so the click listener can be attached.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.checkPhoneNumber = null;
    target.etImgCode = null;
    target.ivGetcode = null;
    target.btnGetcode = null;
    target.etPhoneCode = null;
    target.sendCheckCode = null;
  }
}
