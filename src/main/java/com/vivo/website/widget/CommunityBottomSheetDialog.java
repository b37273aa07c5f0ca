/*
 * Shows a bottom sheet with two community actions, publishing a thread and asking for support, and
 * each opens a web page built on the API base URL. onCreate inflates the content, wires the two
 * items through setupItems, sets the first peek to half the screen height and sets the sheet
 * background again on every state change. Both items share one login check: a logged-in click
 * opens the page and closes the dialog, and any other click starts the account login flow and
 * leaves the dialog open.
 */
package com.vivo.website.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.utils.DeviceUtils;
import com.vivo.website.core.utils.LinkUtils;
import com.vivo.website.module.main.R;

import account.UserInfoManager;

public class CommunityBottomSheetDialog extends BottomSheetDialog {
    /**
     * The host activity, used to open links and as the context for the login flow.
     */
    private final Activity activity;
    private final int mode;
    /**
     * These URLs are built once, when the class is initialised, from the base URL at that moment.
     */
    private static final String myMessageUrl = ApiEndpoints.getBaseUrl() + "/my/message";
    private static final String publishUrl = ApiEndpoints.getBaseUrl() + "/publish";
    private static final String supportUrl = ApiEndpoints.getBaseUrl() + "/support";

    public CommunityBottomSheetDialog(@NonNull Activity activity, int mode) {
        super(activity);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.main_fragment_community_bottom_dialog,null);
        setContentView(view);
        setupItems();
        // The peek height is half the screen height cut down to an int, so a 2400-pixel screen
        // peeks at 1200 pixels; the true argument animates the change.
        getBehavior().setPeekHeight((int) (DeviceUtils.getScreenHeight() * 0.5), true);
        getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            // Runs on every state change, such as dragging the sheet to expanded or collapsed, so
            // the drawable is applied after each transition.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //重设背景
                bottomSheet.setBackgroundResource(R.drawable.ui_common_bottom_dialog_bg);
            }
        });
    }

    private void setupItems() {
        getBehavior().setPeekHeight((int) (DeviceUtils.getScreenHeight() * 0.5), true);
        // Each view is looked up in the content set in onCreate and checked for null, so a layout
        // that lacks one of them only skips that part.
        View firstItemLayout = findViewById(R.id.community_bottom_dialog_first_item);
        View secondItemLayout = findViewById(R.id.community_bottom_dialog_second_item);
        ImageView firstItemIcon = findViewById(R.id.first_item_icon);
        TextView firstItemText = findViewById(R.id.first_item_text);
        ImageView secondItemIcon = findViewById(R.id.second_item_icon);
        TextView secondItemText = findViewById(R.id.second_item_text);
        if(firstItemIcon!=null){
            firstItemIcon.setImageResource(R.drawable.main_community_publish);
        }
        if(secondItemIcon!=null) {
            secondItemIcon.setImageResource(R.drawable.main_community_new_support);
        }
        if(firstItemText!=null) {
            firstItemText.setText(R.string.main_community_new_thread);
        }
        if(secondItemText!=null) {
            secondItemText.setText(R.string.mian_commuity_need_support);
        }
        if (firstItemLayout != null) {
            // onRepeatClick has an empty body, so only onSingleClick takes any action.
            firstItemLayout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A logged-in user goes to the publish page and the dialog closes; any other
                    // user is sent to login with the activity's package name and fixed string
                    // arguments, and the dialog stays open.
                    if (UserInfoManager.getInstance().isLogin()) {
                        LinkUtils.openUrl(activity, publishUrl);
                        CommunityBottomSheetDialog.this.dismiss();
                    } else {
                        UserInfoManager.getInstance().login(activity.getPackageName(), "website_community_login", "1", activity);
                    }
                }

                @Override
                public void onRepeatClick(@NonNull View view) {

                }
            });
        }
        if (secondItemLayout != null) {
            secondItemLayout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Same flow as the first item, but it opens the support page.
                    if (UserInfoManager.getInstance().isLogin()) {
                        LinkUtils.openUrl(activity, supportUrl);
                        CommunityBottomSheetDialog.this.dismiss();
                    } else {
                        UserInfoManager.getInstance().login(activity.getPackageName(), "website_community_login", "1", activity);
                    }
                }

                @Override
                public void onRepeatClick(@NonNull View view) {

                }
            });
        }
    }
}
