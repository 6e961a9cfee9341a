/*
 * Binds QuestionBankFragment's tvZylb to the required view R.id.tv_zylb, with the finder failing
 * when it is missing. unbind clears the field so the fragment no longer holds the view.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorretia.hr.eat.R;

public class QuestionBankFragment$$ViewBinder<T extends QuestionBankFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_zylb, "field 'tvZylb'");
        target.tvZylb = finder.castView(view, R.id.tv_zylb, "field 'tvZylb'");
    }

    @Override public void unbind(T target) {
        target.tvZylb = null;
    }
}
