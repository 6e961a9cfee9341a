/*
 * Builds the tab pages of a ViewPager for one of five screen types, chosen by the tabType
 * constant. getItem, getCount and getPageTitle each branch on mTabType, so each tab's fragment,
 * the number of tabs and the titles must stay aligned by position. For TEST_LIST, for example,
 * position 2 is WrongBankFragment with the title 错题库. Only the two training screen types hand the
 * constructor's bundle to their fragments as arguments.
 */
package cn.dorretia.hr.eat.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.dorretia.hr.eat.fragment.tabs.ApplyFragment;
import cn.dorretia.hr.eat.fragment.tabs.LeaveFragment;
import cn.dorretia.hr.eat.fragment.tabs.QuestionBankFragment;
import cn.dorretia.hr.eat.fragment.tabs.SeatTableFragment;
import cn.dorretia.hr.eat.fragment.tabs.StudentsListFragment;
import cn.dorretia.hr.eat.fragment.tabs.TestListOnlineTestFragment;
import cn.dorretia.hr.eat.fragment.tabs.TestListSelfTestFragment;
import cn.dorretia.hr.eat.fragment.tabs.TrainClassDetailApplyFragment;
import cn.dorretia.hr.eat.fragment.tabs.TrainClassDetailScheduleFragment;
import cn.dorretia.hr.eat.fragment.tabs.TrainClassDetailTraficFragment;
import cn.dorretia.hr.eat.fragment.tabs.TrainManageRulesFragment;
import cn.dorretia.hr.eat.fragment.tabs.TrainPlansFragment;
import cn.dorretia.hr.eat.fragment.tabs.WarmPromptFragment;
import cn.dorretia.hr.eat.fragment.tabs.WrongBankFragment;

import java.util.List;

public class MyFragmentPagerAapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private int mTabType;
    /**
     * Stays null when the constructor gets no bundle, and the training fragments then get null
     * arguments.
     */
    private Bundle bundle;
    public static final int TRAIN_ARRANGEMENT = 1;
    public static final int TRAIN_CLASS_DETAILS = 2;
    public static final int TEST_LIST = 3;
    public static final int TEST = 4;
    public static final int SP = 5;
    private String[] trainArrangementTitles = {"培训计划", "人员名单", "座次表", "温馨提示", "培训管理"};
    private String[] trainClassDetailsTitles = {"报名", "日程安排", "交通指南"};
    private String[] testListTitles = {"在线考试", "自测", "错题库"};
    private String[] spListTitles = {"请假", "报名"};
    private String[] testTitles = {"题库"};


    public MyFragmentPagerAapter(FragmentManager fm, Context context, int tabType, List testCategory, Bundle bundle) {
        super(fm);
        mContext = context;
        mTabType = tabType;
        if (bundle != null) {
            this.bundle = bundle;
        }
    }

    @Override
    public Fragment getItem(int position) {

        if (mTabType == TRAIN_ARRANGEMENT) {//培训安排
            switch (position) {
                case 0:
                    TrainPlansFragment trainPlansFragment = new TrainPlansFragment();
                    trainPlansFragment.setArguments(bundle);
                    return trainPlansFragment;
                case 1:
                    StudentsListFragment studentsListFragment = new StudentsListFragment();
                    studentsListFragment.setArguments(bundle);
                    return studentsListFragment;
                case 2:
                    SeatTableFragment seatTableFragment = new SeatTableFragment();
                    seatTableFragment.setArguments(bundle);
                    return seatTableFragment;
                case 3:
                    WarmPromptFragment warmPromptFragment = new WarmPromptFragment();
                    warmPromptFragment.setArguments(bundle);
                    return warmPromptFragment;
                case 4:
                    TrainManageRulesFragment trainManageRulesFragment = new TrainManageRulesFragment();
                    trainManageRulesFragment.setArguments(bundle);
                    return trainManageRulesFragment;
            }
        } else if (mTabType == TRAIN_CLASS_DETAILS) {//培训详情
            switch (position) {
                case 0:
                    TrainClassDetailApplyFragment trainClassDetailApplyFragment = new TrainClassDetailApplyFragment();
                    trainClassDetailApplyFragment.setArguments(bundle);
                    return trainClassDetailApplyFragment;
                case 1:
                    TrainClassDetailScheduleFragment trainClassDetailScheduleFragment = new TrainClassDetailScheduleFragment();
                    trainClassDetailScheduleFragment.setArguments(bundle);
                    return trainClassDetailScheduleFragment;
                case 2:
                    TrainClassDetailTraficFragment trainClassDetailTraficFragment = new TrainClassDetailTraficFragment();
                    trainClassDetailTraficFragment.setArguments(bundle);
                    return trainClassDetailTraficFragment;
            }
        } else if (mTabType == TEST_LIST) {//考试列表
            switch (position) {
                case 0:
                    return new TestListOnlineTestFragment();
                case 1:
                    return new TestListSelfTestFragment();
                case 2:
                    return new WrongBankFragment();
            }
        } else if (mTabType == TEST) {//题库
            switch (position) {
                case 0:
                    return new QuestionBankFragment();
            }
        } else if (mTabType == SP) {//申请列表
            switch (position) {
                case 0:
                    return new LeaveFragment();
                case 1:
                    return new ApplyFragment();
            }
        }
        // Reached for a position beyond the type's tabs or for an unknown tab type, and the pager
        // then gets null.
        return null;
    }

    @Override
    public int getCount() {
        // Counts match the title arrays: TEST has 1, TRAIN_ARRANGEMENT 5 and SP 2.
        // TRAIN_CLASS_DETAILS, TEST_LIST and any other value report 3.
        if (mTabType == TEST) {
            return 1;
        } else if (mTabType == TRAIN_ARRANGEMENT) {
            return 5;
        } else if (mTabType == SP) {
            return 2;
        }
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = null;
        // Indexes the title array of the current type. A position past that array's length throws
        // ArrayIndexOutOfBoundsException, and an unknown type gives a null title.
        switch (mTabType) {
            case TRAIN_ARRANGEMENT:
                pageTitle = trainArrangementTitles[position];
                break;
            case TRAIN_CLASS_DETAILS:
                pageTitle = trainClassDetailsTitles[position];
                break;
            case TEST_LIST:
                pageTitle = testListTitles[position];
                break;
            case SP:
                pageTitle = spListTitles[position];
                break;
            case TEST:
                pageTitle = testTitles[position];
                break;
        }
        return pageTitle;
    }
}
