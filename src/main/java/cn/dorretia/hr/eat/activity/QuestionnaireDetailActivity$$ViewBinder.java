/*
 * Wires the detail screen's views into a QuestionnaireDetailActivity. bind looks up each view by
 * id in source, casts it into the matching target field, and attaches the join button's click
 * handler. unbind clears those fields again. Every lookup is required, so findRequiredView stops
 * binding with the quoted description when a layout lacks any of these ids.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class QuestionnaireDetailActivity$$ViewBinder<T extends QuestionnaireDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_publisher, "field 'tv_publisher'");
    target.tv_publisher = finder.castView(view, R.id.tv_publisher, "field 'tv_publisher'");
    view = finder.findRequiredView(source, R.id.tv_publishTime, "field 'tv_publishTime'");
    target.tv_publishTime = finder.castView(view, R.id.tv_publishTime, "field 'tv_publishTime'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_commitTime, "field 'tv_commitTime'");
    target.tv_commitTime = finder.castView(view, R.id.tv_commitTime, "field 'tv_commitTime'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btn_join' and method 'onClick'");
    target.btn_join = finder.castView(view, R.id.btn_join, "field 'btn_join'");
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a double tap does not open the items screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_publisher = null;
    target.tv_publishTime = null;
    target.tv_description = null;
    target.tv_commitTime = null;
    target.btn_join = null;
  }
}
