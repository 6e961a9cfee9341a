/*
 * Picks which assessment screen to open for the class id taken from the arguments. onViewCreated
 * reads pxbid and calls loadPg1, which either opens the level-one screen or hands over to loadPg2.
 * loadPg2 opens the level-two answer screen or its result screen, and every opening goes through
 * show. tv_assess serves as both status text and retry button, and shown is the state that show
 * and onResume share.
 */
package cn.dorretia.hr.eat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.Pg1DataBean;
import cn.dorretia.hr.eat.bean.Pg2DataBean;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.EdDateUtil;

import com.ly.quickdev.library.utils.JsonUtils;

/**
 * 当前培训: the assessment of the class in "id". A level-one assessment the user has not done
 * comes first; otherwise the level-two one, or its result once the user has one. The chosen
 * screen opens in this tab; tapping the message opens it again.
 */
public class TrainAssessFragment extends BaseFragment {

    /**
     * Set once in onViewCreated; both requests send it, and neither is started when it is empty.
     */
    private String pxbid;
    /** The screen this one opened last. */
    private Fragment shown;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_assess;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentTitle("当前培训");
        pxbid = getArguments() == null ? null : getArguments().getString("id");
        // isEmpty covers both a missing argument bundle and an empty id. Only the text is set; no
        // listener or request follows.
        if (TextUtils.isEmpty(pxbid)) {
            setTextViewText(R.id.tv_assess, "暂无当前培训班");
            return;
        }
        getView(R.id.tv_assess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPg1();
            }
        });
        loadPg1();
    }

    /** Back from an answering screen: what follows (e.g. the result) replaces the screen shown. */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while the last opened screen is still visible. With nothing shown yet, or
        // with a screen that is no longer visible, resume does nothing.
        if (shown != null && shown.isVisible()) {
            loadPg1();
        }
    }

    private void loadPg1() {
        // Replaced by 查看评估 when a screen opens, or by 暂无评估 when loadPg2 finds none.
        setTextViewText(R.id.tv_assess, "正在加载...");
        mYFHttpClient.getPg1Detail(getActivity(), pxbid, loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Pg1DataBean pg1DataBean = JsonUtils.parse(data, Pg1DataBean.class);
                // A null parse result is treated the same as missing base info.
                Pg1DataBean.PgLevel1BaseinfoBean baseinfo = pg1DataBean == null ? null : pg1DataBean.getPgLevel1Baseinfo();
                // Example: base info present and user result null opens level one. Base info
                // present with a result already there, or no base info at all, goes to level two.
                if (baseinfo == null || pg1DataBean.getPgLevel1UserResult() != null) {
                    loadPg2();
                    return;
                }
                Bundle args = new Bundle();
                args.putString("pxName", baseinfo.getPxbname());
                // begda and endda are longs, turned into yyyy-MM-dd strings before they go into
                // the arguments.
                args.putString("BegdaDate", EdDateUtil.parseDate("yyyy-MM-dd", baseinfo.getBegda()));
                args.putString("EnddaDate", EdDateUtil.parseDate("yyyy-MM-dd", baseinfo.getEndda()));
                args.putString("pgsm", baseinfo.getPgsm());
                args.putString("logo", loginManager.getCurrentClassLogo());
                args.putString("pgid", baseinfo.getId());
                args.putString("pxbid", pxbid);
                show(new LevelOneAssessFragment(), args);
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // No level-one assessment is published for this class.
                loadPg2();
            }
        }, false);
    }

    private void loadPg2() {
        mYFHttpClient.getPg2Detail(getActivity(), pxbid, loginManager.getUserPernr(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                Pg2DataBean pg2DataBean = JsonUtils.parse(data, Pg2DataBean.class);
                Pg2DataBean.PgLevel2BaseinfoBean baseinfo = pg2DataBean == null ? null : pg2DataBean.getPgLevel2Baseinfo();
                if (baseinfo == null) {
                    setTextViewText(R.id.tv_assess, "暂无评估");
                    return;
                }
                // The level-two id is stored under "id" with commit, which writes synchronously,
                // before any screen opens.
                pg2id.edit().putString("id", baseinfo.getId()).commit();
                Pg2DataBean.PgLevel2UserResultBean result = pg2DataBean.getPgLevel2UserResult();
                Bundle args = new Bundle();
                args.putString("pxName", baseinfo.getPxbname());
                // Without a user result, the answer screen gets the dates, ms and costtime. With a
                // result, the result screen gets the score under the key "name" plus the result
                // id.
                if (result == null) {
                    args.putString("BegdaDate", EdDateUtil.parseDate("yyyy-MM-dd", baseinfo.getBegda()));
                    args.putString("EnddaDate", EdDateUtil.parseDate("yyyy-MM-dd", baseinfo.getEndda()));
                    args.putString("ms", baseinfo.getMs());
                    args.putInt("costtime", baseinfo.getCosttime());
                    show(new LevelTwoAssessFragment(), args);
                } else {
                    args.putInt("name", result.getScore());
                    args.putString("userResultId", result.getId());
                    show(new LevelTwoAssessResultFragment(), args);
                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                // A failed request shows the same text as missing base info.
                setTextViewText(R.id.tv_assess, "暂无评估");
            }
        }, false);
    }

    private void show(Fragment fragment, Bundle args) {
        setTextViewText(R.id.tv_assess, "查看评估");
        // Pops one back stack entry while the previous screen is still visible, so repeated loads
        // replace it rather than pile up.
        if (shown != null && shown.isVisible()) {
            getFragmentManager().popBackStackImmediate();
        }
        // Recorded before showFragment, so onResume and later show calls see the new screen. The
        // host must be MainActivity for the cast that follows.
        shown = fragment;
        ((MainActivity) getActivity()).showFragment("CurrentTrainFragment", this, fragment, args);
    }
}
