/*
 * Connects the registration screen's layout views to its fields and its click handling. bind looks
 * up each required view by id, casts it into the matching field, and sends taps on four of the
 * views to onViewClicked. unbind later clears the fields again.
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

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given description if the id is absent. A
    // layout that lacks any of these views therefore stops binding here instead of leaving a null
    // field behind.
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.et_img_code, "field 'etImgCode'");
    target.etImgCode = finder.castView(view, R.id.et_img_code, "field 'etImgCode'");
    view = finder.findRequiredView(source, R.id.iv_getcode, "field 'ivGetcode' and method 'onViewClicked'");
    target.ivGetcode = finder.castView(view, R.id.iv_getcode, "field 'ivGetcode'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap starts one image-code
    // request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = finder.castView(view, R.id.btn_getcode, "field 'btnGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_check_code, "field 'sendCheckCode' and method 'onViewClicked'");
    target.sendCheckCode = finder.castView(view, R.id.send_check_code, "field 'sendCheckCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_regist only gets a click handler and has no field on the activity, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_regist, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.etPhoneCode = null;
    target.etImgCode = null;
    target.ivGetcode = null;
    target.btnGetcode = null;
    target.sendCheckCode = null;
  }
}
