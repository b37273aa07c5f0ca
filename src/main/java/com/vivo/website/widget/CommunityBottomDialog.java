/*
 * Bottom sheet with two community entries. Each entry reports a click event. For a logged-in user
 * it then opens a deep link under ApiEndpoints.getBaseUrl() and closes the sheet; otherwise it
 * starts login and leaves the sheet open. Each call to showDialog builds the whole sheet again: a
 * zero-height top view, the inflated content, the click bindings, then expand and show.
 */
package com.vivo.website.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import account.UserInfoManager;

import app.stats.ReportFacade;

import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.module.main.R;

public class CommunityBottomDialog extends VBottomSheetDialog {

    /**
     * Both URLs are built once, when the class is first initialised, so a base URL that changes
     * later is not picked up here.
     */
    private static final String publishUrl = ApiEndpoints.getBaseUrl() + "/publish";
    private static final String supportUrl = ApiEndpoints.getBaseUrl() + "/support";

    /**
     * Kept as an Activity rather than only the dialog's context, because both the deep link jump
     * and the login call take it.
     */
    private final Activity hostActivity;

    public CommunityBottomDialog(@NonNull Activity context) {
        super(context);
        this.hostActivity = context;
    }

    private void bindItemClicks(View view) {
        View firstItem = view.findViewById(R.id.community_bottom_dialog_first_item);
        View secondItem = view.findViewById(R.id.community_bottom_dialog_second_item);
        // Either lookup may return null when the layout lacks that id, so each listener is
        // attached only where its view exists.
        if (firstItem != null) {
            firstItem.setOnClickListener(new ModelGuardClickListener() {
                @Override
                public void onBeforeClick(@NonNull View v) {
                    ReportFacade.reportAsync("019|015|01|009", ReportFacade.sSecondStatus, null);
                }

                @Override
                public void onAfterClick(View v) {
                    // Login state is read on each tap. A user who logs in while the sheet stays
                    // open gets the deep link on the next tap.
                    if (UserInfoManager.getInstance().isLogin()) {
                        //发帖操作
                        DeeplinkUtils.jumpToDeepLink(hostActivity, publishUrl);
                        CommunityBottomDialog.this.dismiss();
                    } else {
                        //登录操作
                        UserInfoManager.getInstance().login(hostActivity.getPackageName(),
                                "website_community_login", "1", hostActivity);
                    }
                }
            });
        }
        // 求知到二级菜单
        if (secondItem != null) {
            secondItem.setOnClickListener(new ModelGuardClickListener() {
                @Override
                public void onBeforeClick(@NonNull View v) {
                    ReportFacade.reportAsync("019|016|01|009", ReportFacade.sSecondStatus, null);
                }

                @Override
                public void onAfterClick(View v) {
                    if (UserInfoManager.getInstance().isLogin()) {
                        //求知到二级界面
                        DeeplinkUtils.jumpToDeepLink(hostActivity, supportUrl);
                        CommunityBottomDialog.this.dismiss();
                    } else {
                        //登录操作
                        UserInfoManager.getInstance().login(hostActivity.getPackageName(),
                                "website_community_login", "1", hostActivity);
                    }
                }
            });
        }
    }

    public void showDialog() {
        // Given to setTopView with zero height, so the sheet's top area takes no space.
        View paddingView = new View(getContext());
        //留白页，仅为占位
        paddingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setTopView(paddingView);
        View view = getLayoutInflater().inflate(R.layout.main_fragment_community_bottom_dialog, null);
        setContentView(view);
        // Binding runs on the freshly inflated view itself, so the lookups find the items of this
        // sheet.
        bindItemClicks(view);
        expand();
        show();
    }
}
