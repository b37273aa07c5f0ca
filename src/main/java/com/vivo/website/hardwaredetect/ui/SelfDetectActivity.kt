/*
 * Runs a screen of four self-calibration items, each tied to a fixed detect code, and hides any
 * item whose code arrives in the launching intent's not-supported list. Tapping an item opens a
 * start dialog. Confirming it stores the code in mCheckId and sends an ordered broadcast to a
 * fixed package. A receiver registered in onCreate waits for the result broadcast and shows a
 * success or failure dialog only when the returned id matches mCheckId. mCheckId and the
 * not-supported list are saved and restored across recreation, so a result that arrives later can
 * still be matched.
 */
package com.vivo.website.hardwaredetect.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import app.dialog.CommonMaterialDialogBuilder
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.DeviceUtils
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.hardwaredetect.R
import com.vivo.website.hardwaredetect.databinding.HardwaredetectSelfDetectActivitylBinding

class SelfDetectActivity : BaseActivity() {
    companion object {
        private const val TAG = "SelfDetectActivity"
        private const val VERSION_API_33 = 33
    }

    private var binding: HardwaredetectSelfDetectActivitylBinding? = null
    private var mDialog: Dialog? = null
    /**
     * Holds the detect code of the calibration last started. The receiver compares incoming ids
     * with it, so results for other codes are ignored.
     */
    private var mCheckId = ""
    private val alignmentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            AppLog.info(TAG, "alignmentReceiver onReceive")
            if (intent != null) {
                AppLog.info(TAG, "alignmentReceiver onReceive, action = ${intent.action}")
                if ("WEBSITE_EVENT_ALIGNMENT_RESULT" == intent.action) {
                    val content = intent.getStringExtra("content")
                    // A missing state extra defaults to 2, and only state 1 counts as success, so
                    // a missing or unknown state shows the failure dialog.
                    val state = intent.getIntExtra("state", 2)
                    val checkId = intent.getStringExtra("checkID")
                    // The dialog appears only when the broadcast's checkID equals the started
                    // code. A missing checkID is null and never equals the String field, so
                    // nothing is shown.
                    if (mCheckId == checkId) {
                        showResultDialog(state == 1, checkId ?: "")
                    }
                    AppLog.info(
                        TAG,
                        "alignmentReceiver onReceive mCheckId = $mCheckId checkId = $checkId content = $content result = $state")
                }
            }
        }
    }
    /**
     * Detect codes the device does not support, for example "906". It is read from the intent and
     * may be replaced by the saved copy.
     */
    private var mNotSupportIdList = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        binding = HardwaredetectSelfDetectActivitylBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        mNotSupportIdList = intent?.getStringArrayListExtra("notSupportIdList") ?: arrayListOf()
        AppLog.info(TAG, "onCreate mNotSupportIdList= ${mNotSupportIdList}")
        // 读取保存的信息
        if (savedInstanceState != null) {
            // The restored id lets a result broadcast that arrives after recreation (for example
            // after rotation) still match the calibration that was started.
            mCheckId = savedInstanceState.getString("save_check_id", "")
            mNotSupportIdList =
                savedInstanceState.getStringArrayList("save_not_support_id_list") ?: mNotSupportIdList
            AppLog.info(TAG, "onCreate restore mCheckId= ${mCheckId} mNotSupportIdList= ${mNotSupportIdList}")
        }
        // This must run after the list is restored, because initViews hides items based on
        // mNotSupportIdList.
        initViews()
        registerReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is registered only on API 33 and above, so unregistering only there keeps
        // the two calls paired. On lower SDK levels no result dialog is ever shown.
        if (Build.VERSION.SDK_INT >= VERSION_API_33) {
            unregisterReceiver(alignmentReceiver)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("save_check_id", mCheckId)
        outState.putStringArrayList("save_not_support_id_list", mNotSupportIdList)
        AppLog.info(TAG, "onSaveInstanceState mCheckId= ${mCheckId} mNotSupportIdList= ${mNotSupportIdList}")
    }

    private fun initViews() {
        StatusBarUtils.applyStatusBarTopPadding(binding?.contentLayout)
        binding?.titleWidget?.setTitleText(loadString(R.string.hardwaredetect_self_service_calibration))
        binding?.titleWidget?.applyDefaultStyle()
        binding?.titleWidget?.setBackButtonOnClickListener {
            finish()
        }
        updateItemVisibility()
        binding?.rearDualCameraItem?.setOnClickListener {
            showStartDialog(
                SelfDetectItemBean(
                    mTitle = loadString(R.string.hardwaredetect_rear_dual_camera_calibration),
                    mContent = loadString(R.string.hardwaredetect_rear_dual_camera_calibration_dialog_content),
                    mDetectCode = "904"))
        }
        binding?.lightSensitivityItem?.setOnClickListener {
            showStartDialog(
                SelfDetectItemBean(
                    mTitle = loadString(R.string.hardwaredetect_light_sensitivity_calibration),
                    mContent = loadString(R.string.hardwaredetect_photosensitivity_calibration_dialog_content),
                    mDetectCode = "905"))
        }
        binding?.infraredItem?.setOnClickListener {
            showStartDialog(
                SelfDetectItemBean(
                    mTitle = loadString(R.string.hardwaredetect_infrared_calibration),
                    mContent = loadString(R.string.hardwaredetect_infrared_calibration_dialog_content),
                    mDetectCode = "906"))
        }
        binding?.screenFingerprintItem?.setOnClickListener {
            showStartDialog(
                SelfDetectItemBean(
                    mTitle = loadString(R.string.hardwaredetect_screen_fingerprint_calibration),
                    mContent = loadString(R.string.hardwaredetect_screen_fingerprint_calibration_dialog_content),
                    mDetectCode = "907"))
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("WEBSITE_EVENT_ALIGNMENT_RESULT")
        if (Build.VERSION.SDK_INT >= VERSION_API_33) {
            // RECEIVER_EXPORTED lets broadcasts from another app's process reach this receiver,
            // which is how the calibration result arrives.
            registerReceiver(alignmentReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        }
    }

    private fun updateItemVisibility() {
        val mapping =
            mapOf(
                "904" to binding?.rearDualCameraItem,
                "905" to binding?.lightSensitivityItem,
                "906" to binding?.infraredItem,
                "907" to binding?.screenFingerprintItem,
            )
        mapping.forEach { (key, view) ->
            view?.let {
                // Each code in the list hides its row with GONE, and every other row is set
                // VISIBLE. For example, the list ["905"] hides only the light sensitivity item.
                it.visibility = if (mNotSupportIdList.contains(key)) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * A failure offers a retry that resends the same checkId. mCheckId is left unchanged, so the
     * next result still matches.
     */
    private fun showResultDialog(isSuccess: Boolean, checkId: String) {
        val dialogBuilder = CommonMaterialDialogBuilder(this)
            .setCancelable(true)
        if (!isSuccess) {
            dialogBuilder.setTitle(R.string.hardwaredetect_detection_failure)
                .setMessage(R.string.hardwaredetect_failed_try_again)
                .setNegativeButton(R.string.hardwaredetect_permission_dialog_cancel) { _, _ -> }
                .setPositiveButton(R.string.hardwaredetect_try_again) { dialog, _ ->
                    dialog?.dismiss()
                    sendDetectBroadcast(checkId)
                }
        } else {
            dialogBuilder.setMessage(R.string.hardwaredetect_calibration_successful)
                .setPositiveButton(R.string.hardwaredetect_known) { _, _ -> }
        }
        // Any error thrown while building or showing the dialog is logged instead of ending the
        // activity.
        try {
            dialogBuilder.buildDialog().show()
        } catch (e: Throwable) {
            AppLog.warn("CommonMaterialDialogBuilder", e)
        }
    }

    private fun showStartDialog(item: SelfDetectItemBean) {
        // Repeated quick taps return early, so duplicate dialogs and broadcasts are not created.
        if (DeviceUtils.isFastClick()) {
            return
        }
        mDialog = CommonMaterialDialogBuilder(this, -2)
            .setTitle(item.mTitle)
            .setMessage(item.mContent)
            .setCancelable(true)
            .setNegativeButton(R.string.hardwaredetect_permission_dialog_cancel) { _, _ -> }
            .setPositiveButton(R.string.hardwaredetect_start_btn) { dialog, _ ->
                dialog?.dismiss()
                // The id is stored before the broadcast is sent, so a reply that comes back
                // quickly already has an id to match against.
                mCheckId = item.mDetectCode
                sendDetectBroadcast(item.mDetectCode)
            }
            .buildDialog()
        mDialog?.let {
            try {
                it.show()
            } catch (e: Throwable) {
                AppLog.warn("CommonMaterialDialogBuilder", e)
            }
        }
    }


    /**
     * The intent is aimed at a single package. It carries the detect code and this app's package
     * name, which identifies who sent the request.
     */
    private fun sendDetectBroadcast(checkId: String) {
        val intent = Intent("com.vivo.OFFICIAL_WEBSITE.calibration.function")
        intent.`package` = "com.vos.as.vit"
        intent.putExtra("checkID", checkId)
        intent.putExtra("packageName", BaseApplication.getInstance().packageName)
        // This is sent as an ordered broadcast with a required permission equal to the action
        // string, so only receivers holding that permission get the request.
        sendOrderedBroadcast(intent, "com.vivo.OFFICIAL_WEBSITE.calibration.function")
    }

    private fun loadString(id: Int): String {
        return resources.getString(id)
    }

    /**
     * Holds the dialog title, the dialog body text and the detect code for one calibration item.
     */
    data class SelfDetectItemBean(
        val mTitle: String,
        val mContent: String,
        val mDetectCode: String
    ) : BaseBean()
}
