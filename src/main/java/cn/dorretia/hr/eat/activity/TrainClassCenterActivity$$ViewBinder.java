/*
 * Connects TrainClassCenterActivity's cover image, class name, five entry views and student text
 * to their layout ids. bind finds each required view in source and casts it into the matching
 * target field. Each of the five entries (train base, lesson info, train plan, sign in, assess)
 * also gets a DebouncingOnClickListener that calls onViewClicked. unbind nulls all eight fields.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorretia.hr.eat.R;

public class TrainClassCenterActivity$$ViewBinder<T extends TrainClassCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ivT and tvName are only bound and have no click handling.
    view = finder.findRequiredView(source, R.id.iv_t, "field 'ivT'");
    target.ivT = finder.castView(view, R.id.iv_t, "field 'ivT'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.train_base, "field 'trainBase' and method 'onViewClicked'");
    target.trainBase = finder.castView(view, R.id.train_base, "field 'trainBase'");
    // Every entry listener calls the same onViewClicked, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_info, "field 'lessonInfo' and method 'onViewClicked'");
    target.lessonInfo = finder.castView(view, R.id.lesson_info, "field 'lessonInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_plan, "field 'trainPlan' and method 'onViewClicked'");
    target.trainPlan = finder.castView(view, R.id.train_plan, "field 'trainPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onViewClicked'");
    target.signIn = finder.castView(view, R.id.sign_in, "field 'signIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.assess, "field 'assess' and method 'onViewClicked'");
    target.assess = finder.castView(view, R.id.assess, "field 'assess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click handler. The activity sets this text by id once its last request
    // returns.
    view = finder.findRequiredView(source, R.id.to_students_text, "field 'toStudentsText'");
    target.toStudentsText = finder.castView(view, R.id.to_students_text, "field 'toStudentsText'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields that bind assigned.
    target.ivT = null;
    target.tvName = null;
    target.trainBase = null;
    target.lessonInfo = null;
    target.trainPlan = null;
    target.signIn = null;
    target.assess = null;
    target.toStudentsText = null;
  }
}
