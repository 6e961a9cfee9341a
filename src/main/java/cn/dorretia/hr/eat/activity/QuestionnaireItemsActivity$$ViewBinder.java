/*
 * Wires the question pager screen into a QuestionnaireItemsActivity. The pager, the page counter
 * and the submit button are looked up by id and stored in fields. The submit, previous, next and
 * overview views each get a click listener that forwards to the activity's single onClick. The
 * last three are bound for clicks only, so unbind clears just three fields. A missing id stops
 * binding with the quoted description.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.view.NoScrollViewPager;

public class QuestionnaireItemsActivity$$ViewBinder<T extends QuestionnaireItemsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noScrollViewPager, "field 'mNoScrollViewPager'");
    target.mNoScrollViewPager = finder.castView(view, R.id.noScrollViewPager, "field 'mNoScrollViewPager'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onClick'");
    target.btn_apply = finder.castView(view, R.id.btn_apply, "field 'btn_apply'");
    // Each listener ignores further taps until the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // No field is kept for this view; onClick tells it apart by its id.
    view = finder.findRequiredView(source, R.id.tv_up, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_down, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.look, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Click listeners are left on their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mNoScrollViewPager = null;
    target.tv_size = null;
    target.btn_apply = null;
  }
}
