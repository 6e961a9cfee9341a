/*
 * Connects CheckPhoneAndRanActivity's four view fields to its layout. Clicks on the scan icon and
 * on the next button are both routed to the single onViewClicked method, which tells them apart by
 * the view passed in. unbind clears the four fields, but the listeners stay on the views.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class CheckPhoneAndRanActivity$$ViewBinder<T extends CheckPhoneAndRanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_random_code, "field 'etRandomCode'");
    target.etRandomCode = finder.castView(view, R.id.et_random_code, "field 'etRandomCode'");
    view = finder.findRequiredView(source, R.id.iv_sys, "field 'ivSys' and method 'onViewClicked'");
    target.ivSys = finder.castView(view, R.id.iv_sys, "field 'ivSys'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onViewClicked'");
    target.btnDown = finder.castView(view, R.id.btn_down, "field 'btnDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etRandomCode = null;
    target.ivSys = null;
    target.etPhone = null;
    target.btnDown = null;
  }
}
