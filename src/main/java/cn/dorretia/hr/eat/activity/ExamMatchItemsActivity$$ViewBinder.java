/*
 * Binds the exam activity's views to its fields by resource id, and sends clicks on the submit
 * button, the previous and next controls and the answer-card icon to the activity's single onClick
 * through debouncing listeners, which drop clicks that come in quick succession. Each view is
 * looked up as required, so the description string names the field and method in the error raised
 * when the layout lacks that id. The unbind method clears every bound field so the activity no
 * longer holds the views.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class ExamMatchItemsActivity$$ViewBinder<T extends cn.dorretia.hr.eat.activity.ExamMatchItemsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noScrollViewPager, "field 'mNoScrollViewPager'");
    target.mNoScrollViewPager = finder.castView(view, R.id.noScrollViewPager, "field 'mNoScrollViewPager'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onClick'");
    target.btn_apply = finder.castView(view, R.id.btn_apply, "field 'btn_apply'");
    // The same local view is reused: the listener attaches to the view just cast into btn_apply,
    // before the next lookup overwrites the variable.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tv_up' and method 'onClick'");
    target.tv_up = finder.castView(view, R.id.tv_up, "field 'tv_up'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tv_down' and method 'onClick'");
    target.tv_down = finder.castView(view, R.id.tv_down, "field 'tv_down'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.look, "field 'iv_look' and method 'onClick'");
    target.iv_look = finder.castView(view, R.id.look, "field 'iv_look'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears each field set in bind; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mNoScrollViewPager = null;
    target.tv_size = null;
    target.btn_apply = null;
    target.tv_time = null;
    target.tv_up = null;
    target.tv_down = null;
    target.iv_look = null;
  }
}
