/*
 * Connects the activity's annotated fields to views in the given source and sends clicks to one
 * shared handler. bind looks up each required view by id and casts it into its field; for the
 * apply button, the two page arrows and the look icon it also attaches a listener that forwards
 * the click to onViewClicked, which tells them apart by view id. unbind clears the same six fields
 * so the activity no longer holds those views.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class LevelOneFillInActivity$$ViewBinder<T extends LevelOneFillInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error. The type and size labels only get a field and no click listener.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    // Each listener captures the final target, and the debouncing base class suppresses rapid
    // repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tvUp' and method 'onViewClicked'");
    target.tvUp = finder.castView(view, R.id.tv_up, "field 'tvUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.look, "field 'look' and method 'onViewClicked'");
    target.look = finder.castView(view, R.id.look, "field 'look'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'onViewClicked'");
    target.tvDown = finder.castView(view, R.id.tv_down, "field 'tvDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.btnApply = null;
    target.tvUp = null;
    target.look = null;
    target.tvDown = null;
    target.tvSize = null;
  }
}
