/*
 * Binds the score bar, score text and teacher container from the inflated layout onto the
 * activity's fields. Clicks on the first two are routed to onViewClicked through debouncing
 * listeners. unbind clears all three fields so the activity stops holding the views.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class ClassDetailInfoActivity$$ViewBinder<T extends ClassDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.average_score, "field 'averageScore' and method 'onViewClicked'");
    target.averageScore = finder.castView(view, R.id.average_score, "field 'averageScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stores, "field 'stores' and method 'onViewClicked'");
    target.stores = finder.castView(view, R.id.stores, "field 'stores'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llinfo, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.llinfo, "field 'llInfo'");
  }

  @Override
  public void unbind(T target) {
    // After this, any callback that touches these fields would meet null.
    target.averageScore = null;
    target.stores = null;
    target.llInfo = null;
  }
}
