/*
 * Scans QR codes with the ZXing-based journeyapps scanner and opens a scanned link through a deep
 * link only when its scheme and host are whitelisted. onCreate inflates the binding and calls
 * initScanner, which limits decoding to QR codes, binds a CaptureManager to the scanner view and
 * arms one decode. onResume starts the camera when permission is held, or else asks for it once.
 * Each result goes to handleScanResult, which either jumps, vibrates and finishes, or shows a
 * reusable dialog whose confirm and dismiss callbacks arm the next decode. mCaptureManager and
 * mBinding are set in onCreate, and the lifecycle overrides rely on that.
 */
package com.vivo.website.unit.scan

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainScanQrCodeActivityBinding
import com.vivo.website.unit.support.branotro.personalinfo.DenyPhonePermissionDialogUtil
import app.dialog.CommonMaterialDialogBuilder
import app.permission.PermissionChecker
import app.settings.AppPreferences
import app.stats.ReportFacade

/**
 * "扫一扫"页面
 */
class ScanQrCodeActivity : BaseActivity() {
    /**
     * 二维码信息回调接口
     */
    private val barcodeCallback: BarcodeCallback =
        BarcodeCallback { result: BarcodeResult? -> handleScanResult(this@ScanQrCodeActivity, result) }

    /**
     * Scanning Activity System Management
     * 扫描Activity系统管理
     */
    private lateinit var mCaptureManager: CaptureManager
    /**
     * Set in onCreate; onKeyDown and the companion dialog callbacks read the scanner view through
     * it.
     */
    private lateinit var mBinding: MainScanQrCodeActivityBinding

    /**
     * 无法处理时提示弹窗
     */
    private var dialog: Dialog? = null

    /**
     * 申请相机权限次数,防止多次申请
     */
    private var permissionRequestCount = 0

    /**
     * The denied-permission dialog appears only for a non-null list. Its dismiss callback sets
     * permissionRequestCount back to 0, so the next onResume may ask for the camera again.
     */
    override fun onPermissionsDenied(permissions: ArrayList<String>?) {
        WebSiteLog.info(TAG, "$TAG onDenySomePermission")
        if (permissions != null) {
            DenyPhonePermissionDialogUtil.showDeniedPermissions(
                permissions,
                this
            ) { dialog -> onPermissionDialogDismiss(this@ScanQrCodeActivity, dialog) }
        }
    }

    /**
     * onResume skips starting capture while permission is missing, so capture has to be resumed
     * here. Grants for any other request code are ignored.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == CAMERA_PERMISSION_REQ) {
            WebSiteLog.info(TAG, "$TAG onGrantSinglePermission")
            mCaptureManager.onResume()
        }
    }

    /**
     * 初始化扫描Activity以及二维码识别
     * mBinding.barcodeScannerView：com.journeyapps.barcodescanner.DecoratedBarcodeView为二维码识别核心控件
     */
    private fun initScanner(savedInstanceState: Bundle?) {
        ViewUtils.applyPressEffect(mBinding.btnClose)
        mBinding.btnClose.setOnClickListener { v: View? -> onCloseClick(this@ScanQrCodeActivity, v) }
        val textViewToolbarTitle: DecoratedBarcodeView = mBinding.barcodeScannerView
        // Because only QR_CODE is passed to the decoder factory, other barcode formats produce no
        // result.
        val formats: Collection<BarcodeFormat> = setOf(BarcodeFormat.QR_CODE)
        textViewToolbarTitle.getBarcodeView().setDecoderFactory(DefaultDecoderFactory(formats))
        // initializeFromIntent applies the launch intent and any state that onSaveInstanceState
        // stored.
        mCaptureManager = CaptureManager(this, textViewToolbarTitle)
        mCaptureManager.initializeFromIntent(
            intent, savedInstanceState
        )
        // decodeSingle delivers one result and then stops decoding. Every further scan needs
        // another decodeSingle call, which the no-support dialog callbacks make.
        textViewToolbarTitle.decodeSingle(barcodeCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebSiteLog.info(TAG, "$TAG onCreate")
        StatusBarUtil.setStatusBarColor(
            this,
            50331648
        )
        // The binding is inflated before initScanner runs, because initScanner reads its views.
        mBinding = MainScanQrCodeActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        StatusBarUtils.applyStatusBarPadding(mBinding.btnClose)

        //初始化页面以及二维码识别类
        initScanner(savedInstanceState)
    }

    /**
     * 监听二维码识别，判断启动页面
     */
    private fun handleScanResult(activity: ScanQrCodeActivity, result: BarcodeResult?) {
        // Any miss falls through to the dialog: a null result, null text, a link that is not
        // whitelisted, or jumpToDeepLink returning false. For example, a whitelisted link that no
        // page handles still ends in the dialog.
        if (result != null) {
            val link = result.text
            if (link != null) {
                //只支持白名单中网站跳转
                if (isInWhiteList(link)) {
                    if (DeeplinkUtils.jumpToDeepLink(activity, link)) {
                        WebSiteLog.info(TAG, "result Support, jump to target page")
                        vibrate(activity, 100L)
                        // The return after finish keeps the dialog from opening over a successful
                        // jump.
                        finish()
                        return
                    }
                }
            }
        }

        //没有跳转，进行上报和对话框提示
        WebSiteLog.info(TAG, "result NoSupport")
        showNoSupportDialog(result)
    }

    /**
     * 判断当前扫描结果是否在白名单中
     */
    private fun isInWhiteList(link: String): Boolean {
        val uri = Uri.parse(link)
        if (uri != null) {
            val scheme = uri.scheme
            val host = uri.host
            WebSiteLog.info(TAG, "isInWhiteList scheme=$scheme, host=$host")
            val scanQrWhiteList = AppPreferences.getScanQrWhiteList()
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host) && scanQrWhiteList != null && !scanQrWhiteList.isEmpty() && scanQrWhiteList.contains(
                    "$scheme://$host"
                )
            ) {
                WebSiteLog.info(TAG, "isInWhiteList true")
                return true
            }
        }
        WebSiteLog.info(TAG, "isInWhiteList false")
        return false
    }

    /**
     * 按指定时长振动
     */
    private fun vibrate(context: Context, milliseconds: Long) {
        // API 31 and later read the default vibrator from VibratorManager, and older versions use
        // VIBRATOR_SERVICE. Vibration happens only when hasVibrator reports hardware.
        val vibrator: Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            vibrator = context.getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        if (vibrator!!.hasVibrator()) {
            WebSiteLog.info(TAG, "vibrate support")
            vibrator.vibrate(milliseconds)
        }
    }

    /**
     * 对未知链接进行上报
     */
    private fun reportScanResult(result: BarcodeResult?) {
        // The "url" key is always sent and falls back to "" when the result or its text is
        // missing.
        var reportUrl = ""
        if (result != null) {
            val link = result.text
            if (!TextUtils.isEmpty(link)) {
                reportUrl = link
            }
        }
        val params = HashMap<String, String>()
        params["url"] = reportUrl
        ReportFacade.reportAsync(
            "047|001|02|009",
            ReportFacade.sFirstStatus,
            params
        )
    }

    /**
     * 无法处理时,设置提示对话框
     */
    private fun showNoSupportDialog(result: BarcodeResult?) {
        // The dialog is built once and reused for later failed scans, so its listeners are
        // attached only once.
        if (dialog == null) {
            dialog = CommonMaterialDialogBuilder(this)
                .setMessage(R.string.main_support_scan_qr_code_no_support)
                .setPositiveButton(
                    R.string.dialog_contact_install_ok_btn
                ) { dialog, which -> onNoSupportDialogConfirm(this@ScanQrCodeActivity, dialog, which) }
                .setOnDismissListener { dialog -> onNoSupportDialogDismiss(this@ScanQrCodeActivity, dialog) }
                .buildDialog()
        }
        val tempDialog = dialog
        // Showing and reporting happen only when the dialog is not already visible and the
        // activity is still alive. As a result, one report is sent for each time the dialog is
        // shown.
        if (tempDialog != null && !tempDialog.isShowing && !isFinishing() && !isDestroyed()) {
            tempDialog.show()
            reportScanResult(result)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val tempDialog = dialog
        // The dialog is dismissed here so it does not outlive the activity's window.
        if (tempDialog != null && tempDialog.isShowing) {
            tempDialog.dismiss()
        }
        mCaptureManager.onDestroy()
        WebSiteLog.info(TAG, "$TAG onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        WebSiteLog.info(TAG, "$TAG onKeyDown")
        // The scanner view handles the key first, and the default handling runs only if the view
        // returns false.
        return mBinding.barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(
            keyCode,
            event
        )
    }

    override fun onPause() {
        super.onPause()
        WebSiteLog.info(TAG, "$TAG onPause")
        mCaptureManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        WebSiteLog.info(TAG, "$TAG onResume")
        // Returning from the system permission prompt calls onResume again. The counter, already 1
        // by then, stops a second request, so a denial does not cause a request loop.
        if (PermissionChecker.hasPermission(
                this,
                Manifest.permission.CAMERA
            )
        ) {
            WebSiteLog.info(TAG, "$TAG onResume has camera permission")
            mCaptureManager.onResume()
        } else if (permissionRequestCount == 0) {
            WebSiteLog.info(TAG, "$TAG onResume has not camera permission")
            permissionRequestCount = permissionRequestCount + 1
            // This request code is the one that onPermissionGranted compares against.
            permissionChecker.requestPermission(Manifest.permission.CAMERA, CAMERA_PERMISSION_REQ)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saved state is what initializeFromIntent reads back when the activity is recreated.
        mCaptureManager.onSaveInstanceState(outState)
        WebSiteLog.info(TAG, "$TAG onSaveInstanceState")
    }

    override fun onStop() {
        super.onStop()
        WebSiteLog.info(TAG, "$TAG onStop")
    }

    companion object {
        private const val TAG = "ScanQrCodeActivity"

        /**
         * 相机权限请求码
         */
        private const val CAMERA_PERMISSION_REQ = 555

        private fun onCloseClick(activity: ScanQrCodeActivity, view: View?) {
            activity.finish()
        }

        private fun onPermissionDialogDismiss(
            activity: ScanQrCodeActivity,
            dialog: DialogInterface?
        ) {
            activity.permissionRequestCount = 0
        }

        private fun onNoSupportDialogConfirm(
            activity: ScanQrCodeActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            // Dismissing here also triggers the dismiss listener, onNoSupportDialogDismiss, which
            // arms decoding as well.
            dialog.dismiss()
            activity.mBinding.barcodeScannerView.getBarcodeView().decodeSingle(activity.barcodeCallback)
        }

        private fun onNoSupportDialogDismiss(
            activity: ScanQrCodeActivity,
            dialog: DialogInterface?
        ) {
            // Every way of closing the dialog starts scanning again, because the builder attaches
            // this dismiss listener.
            activity.mBinding.barcodeScannerView.getBarcodeView().decodeSingle(activity.barcodeCallback)
        }
    }
}
