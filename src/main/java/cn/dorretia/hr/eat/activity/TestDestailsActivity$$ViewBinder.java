/*
 * Wires TestDestailsActivity's text views and two buttons to their layout ids and sends button
 * clicks to its onViewClicked. bind finds each required view in source, casts it into the target's
 * matching field and adds a DebouncingOnClickListener where a handler is declared. unbind clears
 * the fields that bind set.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class TestDestailsActivity$$ViewBinder<T extends TestDestailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_zz, "field 'tvZz'");
    target.tvZz = finder.castView(view, R.id.tv_zz, "field 'tvZz'");
    view = finder.findRequiredView(source, R.id.tv_xgsj, "field 'tvXgsj'");
    target.tvXgsj = finder.castView(view, R.id.tv_xgsj, "field 'tvXgsj'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_jj, "field 'tvJj'");
    target.tvJj = finder.castView(view, R.id.tv_jj, "field 'tvJj'");
    // One view serves as both a field and a click source. Both buttons call the same
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_lx, "field 'btn_lx' and method 'onViewClicked'");
    target.btn_lx = finder.castView(view, R.id.btn_lx, "field 'btn_lx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_ks has a click handler but no field on the target, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_ks, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvZz = null;
    target.tvXgsj = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvJj = null;
    target.btn_lx = null;
  }
}
