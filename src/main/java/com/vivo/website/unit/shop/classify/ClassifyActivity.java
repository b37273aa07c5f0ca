/*
 * Reads an optional source code and floor id from the launching intent, both -1 when absent, and
 * shows a single ClassifyFragment filling the root view. The fragment is looked up by tag first,
 * so a recreated activity reuses the one the fragment manager restored instead of adding a second.
 * It then receives the two values through resumeExposure, which reports the source and jumps to
 * the floor.
 */
package com.vivo.website.unit.shop.classify;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.IntentUtils;
import com.vivo.website.core.utils.StatusBarUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.module.main.R;

public class ClassifyActivity extends BaseActivity {
    public int mJumpTargetSource = -1;
    public int mJumpTargetFloor = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_fragment_root);
        StatusBarUtils.applyNavigationBarPadding(findViewById(R.id.root));
        readIntentData(getIntent());

        FragmentManager fragmentManager = getSupportFragmentManager();
        ClassifyFragment fragment = (ClassifyFragment) fragmentManager.findFragmentByTag("ClassifyActivity");
        if (fragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            fragment = new ClassifyFragment();
            ft.replace(R.id.root, fragment, "ClassifyActivity");
            ft.commitAllowingStateLoss();
            // Runs the commit right away so the new fragment is attached to the manager before
            // resumeExposure is called on it below.
            fragmentManager.executePendingTransactions();
        }
        fragment.resumeExposure(mJumpTargetSource, mJumpTargetFloor);
    }

    private void readIntentData(Intent intent) {
        mJumpTargetSource = IntentUtils.getIntExtra(intent, "source", -1);
        mJumpTargetFloor = IntentUtils.getIntExtra(intent, "floor", -1);
        WebSiteLog.info("ClassifyActivity", "getIntentData, mJumpTargetSource=" + mJumpTargetSource + ";mJumpTargetFloor=" + mJumpTargetFloor);
    }
}
