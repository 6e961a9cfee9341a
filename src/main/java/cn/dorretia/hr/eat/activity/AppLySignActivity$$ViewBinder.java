/*
 * Binds the six annotated view fields of AppLySignActivity to the views in its inflated layout and
 * releases them again. bind looks up each id with findRequiredView and casts the result to the
 * field's widget type. unbind nulls the same six fields so the activity stops holding the views.
 * The activity calls bind right after setContentView, because the lookups only find views that are
 * already inflated.
 */
package cn.dorretia.hr.eat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorretia.hr.eat.R;

public class AppLySignActivity$$ViewBinder<T extends AppLySignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error ButterKnife raises when this id is missing
    // from the layout or the view has another type.
    view = finder.findRequiredView(source, R.id.sign_in_cover, "field 'signInCover'");
    target.signInCover = (ImageView) finder.castView(view, R.id.sign_in_cover, "field 'signInCover'");
    view = finder.findRequiredView(source, R.id.check_in, "field 'checkIn'");
    target.checkIn = (Button) finder.castView(view, R.id.check_in, "field 'checkIn'");
    view = finder.findRequiredView(source, R.id.room_no, "field 'roomNo'");
    target.roomNo = (EditText) finder.castView(view, R.id.room_no, "field 'roomNo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_userPernr, "field 'llUserPernr'");
    target.llUserPernr = (LinearLayout) finder.castView(view, R.id.ll_userPernr, "field 'llUserPernr'");
    view = finder.findRequiredView(source, R.id.ll_idnum, "field 'llIdnum'");
    target.llIdnum = (LinearLayout) finder.castView(view, R.id.ll_idnum, "field 'llIdnum'");
  }

  /**
   * Clears exactly the fields that bind sets, so any new binding also needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.signInCover = null;
    target.checkIn = null;
    target.roomNo = null;
    target.tvName = null;
    target.llUserPernr = null;
    target.llIdnum = null;
  }
}
