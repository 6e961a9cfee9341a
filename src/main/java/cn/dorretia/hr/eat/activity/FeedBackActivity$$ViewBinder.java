/*
 * Binds FeedBackActivity's radio group and description field by view id and sends clicks on the
 * submit view to submitScore. unbind clears the two fields. findRequiredView throws an exception
 * naming the field when the layout lacks the id.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_type, "field 'feedType'");
    target.feedType = finder.castView(view, R.id.feedback_type, "field 'feedType'");
    view = finder.findRequiredView(source, R.id.ques_describe, "field 'quesDes'");
    target.quesDes = finder.castView(view, R.id.ques_describe, "field 'quesDes'");
    view = finder.findRequiredView(source, R.id.submit_feedback, "method 'submitScore'");
    // The debouncing listener drops clicks arriving right after one it has handled, so rapid taps
    // do not open several confirm dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.submitScore();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.feedType = null;
    target.quesDes = null;
  }
}
