/*
 * Binds ExamMatchContentFragment's five annotated view fields to their layout ids and later clears
 * them. bind looks up each id as a required view and casts it to the field's type. unbind sets
 * every field back to null, so the fragment stops referring to the old view tree.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorretia.hr.eat.R;

public class ExamMatchContentFragment$$ViewBinder<T extends ExamMatchContentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so all five
   * ids must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rg_single, "field 'rg_single'");
    target.rg_single = finder.castView(view, R.id.rg_single, "field 'rg_single'");
    view = finder.findRequiredView(source, R.id.ll_multi, "field 'll_multi'");
    target.ll_multi = finder.castView(view, R.id.ll_multi, "field 'll_multi'");
    view = finder.findRequiredView(source, R.id.et_briefAnswering, "field 'et_briefAnswering'");
    target.et_briefAnswering = finder.castView(view, R.id.et_briefAnswering, "field 'et_briefAnswering'");
  }

  @Override public void unbind(T target) {
    target.tv_type = null;
    target.tv_title = null;
    target.rg_single = null;
    target.ll_multi = null;
    target.et_briefAnswering = null;
  }
}
