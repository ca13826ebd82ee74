/*
 * Hosts the three main tabs in one container and switches between them with show and hide, not
 * replace. initView collects the three tab labels, and initData opens tab 0. Each click calls
 * switchFragment with that tab's index. FRAGMENT_TAGS, mTabViews and newFragment all use the same
 * index order: 0 home, 1 record, 2 me. showGuideView is called from outside to point the guide at
 * the me tab.
 */
package com.selviro.ysframework.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.main.fragment.HomeFragment;
import com.selviro.ysframework.ui.main.fragment.MeFragment;
import com.selviro.ysframework.ui.main.fragment.RecordFragment;

/**
 * 首页：首页、记录、我的 三个页面，底部导航切换
 */
public final class HomeActivity extends AppActivity {

    /**
     * Tags let the FragmentManager find fragments it restored after recreation, so they are reused
     * rather than added twice.
     */
    private static final String[] FRAGMENT_TAGS = {"home", "record", "me"};

    /**
     * The order must match FRAGMENT_TAGS, because switchFragment marks mTabViews[i] selected for
     * the same i.
     */
    private TextView[] mTabViews;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        mTabViews = new TextView[]{
                findViewById(R.id.tv_home_index),
                findViewById(R.id.tv_home_record),
                findViewById(R.id.tv_home_me)
        };
        setOnClickListener(R.id.tv_home_index, R.id.tv_home_record, R.id.tv_home_me);
    }

    @Override
    protected void initData() {
        // Without this first call the container stays empty until a tab is tapped.
        switchFragment(0);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_index:
                switchFragment(0);
                break;
            case R.id.tv_home_record:
                switchFragment(1);
                break;
            case R.id.tv_home_me:
                switchFragment(2);
                break;
            default:
                break;
        }
    }

    /**
     * 显示第 index 个页面，隐藏其他页面
     */
    private void switchFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments are created lazily on first selection; tabs that have never been opened have
        // no fragment to hide. For example, the first switch to index 1 adds the record fragment
        // and hides only home.
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fl_home_container, newFragment(i), FRAGMENT_TAGS[i]);
                } else {
                    // Show and hide keep the other fragments alive, so each tab keeps its state
                    // across switches.
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // The selected state is set in the same pass, so exactly one label is marked, the one
            // at index.
            mTabViews[i].setSelected(i == index);
        }
        transaction.commit();
    }

    private static Fragment newFragment(int index) {
        // The default branch covers index 0 and any other value, so an unexpected index opens the
        // home page.
        switch (index) {
            case 1:
                return RecordFragment.newInstance();
            case 2:
                return MeFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    /**
     * 首页引导（连接设备的引导关闭后）：指向 我的
     */
    public void showGuideView() {
        // The guide is anchored to the me tab label under the key "guide_home_tab_me".
        MyUtils.showGuideView(this, "guide_home_tab_me", findViewById(R.id.tv_home_me), R.string.guide_home_tab_me,
                true, false, 0, 10, 5, 0, null);
    }
}
