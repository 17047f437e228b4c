/*
 * Shows activity_test and binds its FrameLayout container to flContainer; it has no other logic.
 */
package com.brirozo.lease.activity.test;

import android.widget.FrameLayout;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseActivity;

import butterknife.BindView;

/**
 * 测试页：一个空的容器，用来放要试的界面。
 */
public class TestActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test;
    }
}
