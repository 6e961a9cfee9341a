/*
 * Binds ExamMatchDetailActivity's view fields from its layout and routes btn_ks clicks to
 * onViewClicked. bind must run before the fields are used, and unbind nulls them again.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class ExamMatchDetailActivity$$ViewBinder<T extends cn.dorretia.hr.eat.activity.ExamMatchDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.tv_bankName, "field 'tv_bankName'");
    target.tv_bankName = (TextView) finder.castView(view, R.id.tv_bankName, "field 'tv_bankName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btn_ks, "field 'btn_ks' and method 'onViewClicked'");
    target.btn_ks = (Button) finder.castView(view, R.id.btn_ks, "field 'btn_ks'");
    // The debouncing listener drops a click that comes right after another, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_bankName = null;
    target.tvTime = null;
    target.btn_ks = null;
  }
}
