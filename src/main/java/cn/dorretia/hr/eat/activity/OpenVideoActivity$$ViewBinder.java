/*
 * Binds OpenVideoActivity's jzVideo field to the R.id.jzVideo view in bind, and sets it back to
 * null in unbind.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;
import cn.dorretia.hr.eat.R;

public class OpenVideoActivity$$ViewBinder<T extends OpenVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the view to exist, and castView gives it the field's type.
    view = finder.findRequiredView(source, R.id.jzVideo, "field 'jzVideo'");
    target.jzVideo = finder.castView(view, R.id.jzVideo, "field 'jzVideo'");
  }

  @Override public void unbind(T target) {
    target.jzVideo = null;
  }
}
