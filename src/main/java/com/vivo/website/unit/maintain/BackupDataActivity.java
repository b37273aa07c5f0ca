/*
 * Builds the data-backup screen. It shows one cloud-backup entry when the device supports cloud
 * backup and is not in restricted mode, and an empty-state layout otherwise. An exposure event is
 * reported for whichever one is shown.
 */
package com.vivo.website.unit.maintain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.DeviceUtils;
import com.vivo.website.core.utils.ActivityStyleUtils;
import com.vivo.website.core.utils.WindowInsetsUtils;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.module.main.R;

import java.util.HashMap;

import cloud.CloudBackupHelper;

import report.EventReporter;

public class BackupDataActivity extends BaseActivity {
    /**
     * Chosen once, when the class loads, from the device type. The same resource is shown as the
     * item title and passed to openCloudService.
     */
    private static int cloudServiceTitleRes;
    private final static int backupTitleRes;
    private final static int backupIconRes;

    static {
        if (DeviceUtils.isIqoo()){
            cloudServiceTitleRes = R.string.main_maintenance_mode_cloud_service_iqoo;
        }else {
            cloudServiceTitleRes = R.string.main_maintenance_mode_cloud_service_vivo;
        }
        backupTitleRes = R.string.main_maintenance_mode_account_backup_data;
        backupIconRes =  R.drawable.main_maintain_backup_cloud;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style is applied before setContentView. initView must run after setContentView because
        // it looks up views from that layout.
        ActivityStyleUtils.apply(this);
        setContentView(R.layout.main_maintain_backup_activity_layout);
        initView();
    }

    private void initView(){
        WindowInsetsUtils.apply(findViewById(R.id.rl_maintain_backup_page));

        LayoutInflater inflater = LayoutInflater.from(this);

        SubTitleViewTabWidget titleBar = findViewById(R.id.title);
        titleBar.setTitleText(R.string.main_maintenance_mode_data_backup);
        titleBar.applyDefaultStyle();
        titleBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        boolean showBackupView = CloudBackupHelper.isCloudBackupSupported();
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_layout);
        DefaultImageLayout errorLayout = (DefaultImageLayout) findViewById(R.id.empry_layout);
        // Both conditions are checked on every creation. If either fails, only the empty layout is
        // shown.
        if (showBackupView && !DeviceUtils.isRestrictedMode()){
            HashMap<String, String> params = new HashMap<>();
            EventReporter.report("051|002|02|009", EventReporter.TYPE_EXPOSURE, params);
            // INVISIBLE rather than GONE keeps the hidden layout's space in the page.
            errorLayout.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);

            // With a null parent, layout_ attributes on the item's root are not applied. addView
            // gives it the container's default layout parameters instead.
            View backupView = inflater.inflate(R.layout.main_maintain_backup_item_view, null);
            container.addView(backupView);

            VListContent item = backupView.findViewById(R.id.main_backup_item);
            item.setIcon(getDrawable(backupIconRes));
            item.setTitle(getString(cloudServiceTitleRes));
            item.setSubtitle(getString(backupTitleRes));
            // The listener is on the whole inflated row, not only the list item inside it.
            backupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CloudBackupHelper.openCloudService(BackupDataActivity.this, cloudServiceTitleRes);
                }
            });
        }else{
            HashMap<String, String> params = new HashMap<>();
            EventReporter.report("051|001|55|009", EventReporter.TYPE_EXPOSURE, params);
            errorLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.INVISIBLE);
            errorLayout.setLoadType(2);
        }
    }
}
