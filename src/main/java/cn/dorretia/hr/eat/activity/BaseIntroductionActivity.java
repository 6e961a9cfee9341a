/*
 * Shows a training base's introduction built only from intent extras: the title comes from
 * pxbName, the picture is loaded through xUtils and the text comes from xcjj. No request is made.
 */
package cn.dorretia.hr.eat.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;

/**
 * The training base's introduction: its picture ("logo" is the base id) and text ("xcjj").
 */
public class BaseIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_base_introduction);
        Intent intent = getIntent();
        setActitle(intent.getStringExtra("pxbName"));
        showBack();
        // The image url is built by ImageAppendUtil.appenImg from the logo extra and the user's
        // pernr, then bound into iv_base.
        AppContext.displayAvatar(getView(R.id.iv_base),
                ImageAppendUtil.appenImg(intent.getStringExtra("logo"), loginManager.getUserPernr()));
        setTextViewText(R.id.tv_xcjj, intent.getStringExtra("xcjj"));
    }
}
