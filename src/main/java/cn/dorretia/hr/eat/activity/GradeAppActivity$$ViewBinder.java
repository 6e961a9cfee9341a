/*
 * Binds GradeAppActivity's average and input rating bars and the average text by view id. Clicks
 * on the submit view go to submitScore through a debouncing listener that ignores clicks coming
 * right after a handled one. unbind nulls the three view fields so the activity no longer holds
 * them. findRequiredView throws, naming the field, if an id is missing from the layout.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class GradeAppActivity$$ViewBinder<T extends GradeAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.average_score, "field 'averageScore'");
    target.averageScore = finder.castView(view, R.id.average_score, "field 'averageScore'");
    view = finder.findRequiredView(source, R.id.average_score_1, "field 'showAverage'");
    target.showAverage = finder.castView(view, R.id.average_score_1, "field 'showAverage'");
    view = finder.findRequiredView(source, R.id.grade_score, "field 'gradeScore'");
    target.gradeScore = finder.castView(view, R.id.grade_score, "field 'gradeScore'");
    view = finder.findRequiredView(source, R.id.submit_score, "method 'submitScore'");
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
    target.averageScore = null;
    target.showAverage = null;
    target.gradeScore = null;
  }
}
