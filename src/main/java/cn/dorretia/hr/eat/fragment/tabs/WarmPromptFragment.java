package cn.dorretia.hr.eat.fragment.tabs;

import cn.dorretia.hr.eat.net.YFAjaxCallBack;

/**
 * 培训指南-温馨提示: the class's warm notice, a plain text.
 */
public class WarmPromptFragment extends TrainClassDetailTraficFragment {

    @Override
    protected void loadText(String id, YFAjaxCallBack callBack) {
        mYFHttpClient.getWarmNoticement(getActivity(), loginManager.getUserPernr(), id, callBack, false);
    }
}
