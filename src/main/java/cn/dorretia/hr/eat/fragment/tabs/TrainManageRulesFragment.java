/*
 * Reuses the single-text tab for the training management rules: it requests the rules instead of
 * the traffic guide and shows the content field of the JSON answer.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import cn.dorretia.hr.eat.bean.TrainRulesBeanFromServer;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.JsonUtils;

/**
 * 培训指南-培训管理: the class's training management rules.
 */
public class TrainManageRulesFragment extends TrainClassDetailTraficFragment {

    @Override
    protected void loadText(String id, YFAjaxCallBack callBack) {
        mYFHttpClient.getTrainManageRules(getActivity(), loginManager.getUserPernr(), id, callBack, false);
    }

    @Override
    protected String toText(String data) {
        TrainRulesBeanFromServer rules = JsonUtils.parse(data, TrainRulesBeanFromServer.class);
        // If parsing gives null, the tab shows an empty text rather than the placeholder, which
        // appears only on request errors.
        return rules == null ? "" : rules.getContent();
    }
}
