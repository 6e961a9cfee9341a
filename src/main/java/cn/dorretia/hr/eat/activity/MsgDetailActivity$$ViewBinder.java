/*
 * Connects MsgDetailActivity's views. The train_class view becomes msgContent, and the check_in
 * view becomes trainClass with a DebouncingOnClickListener that calls go2TrainClass. unbind sets
 * both fields back to null.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class MsgDetailActivity$$ViewBinder<T extends MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error the finder raises when the view is missing from
    // source.
    view = finder.findRequiredView(source, R.id.train_class, "field 'msgContent'");
    target.msgContent = finder.castView(view, R.id.train_class, "field 'msgContent'");
    view = finder.findRequiredView(source, R.id.check_in, "field 'trainClass' and method 'go2TrainClass'");
    target.trainClass = finder.castView(view, R.id.check_in, "field 'trainClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2TrainClass();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.msgContent = null;
    target.trainClass = null;
  }
}
