/*
 * Gates the activation flow on READ_PHONE_STATE. It aborts and notifies cancelActiveClicked when
 * the feature is enabled but the device is not registered. If the permission is already held, it
 * requests the info and proceeds at once. Otherwise it pauses the chain, sets a callback on the
 * page's permission checker and requests the permission with GET_IMEI_REQUEST. The callback then
 * proceeds or aborts the chain. Only a single-permission grant with the matching request code lets
 * the chain continue. Either fragment or activity supplies the checker and the request.
 */
package com.vivo.website.unit.support.branotro.chain

import android.Manifest
import app.branotro.BranotroManager
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.ui.base.BaseFragment
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.support.branotro.detail.mvvm.BranotroInfoViewModel
import com.vivo.website.unit.support.branotro.personalinfo.DenyPhonePermissionDialogUtil
import interceptor.Interceptor2
import app.permission.PermissionChecker

class PermissionInterceptor(private val viewModel: BranotroInfoViewModel, private val fragment: BaseFragment?,
                            private val activity: BaseActivity?, private val cancelActiveClicked: CancelCallback) : Interceptor2 {

    companion object {
        private const val TAG = "PermissionInterceptor"
        /**
         * Tags this interceptor's permission request, so a grant with any other code is treated as
         * another screen's request and handed back to the page.
         */
        private const val GET_IMEI_REQUEST = 444
    }

    /**
     * 拦截事件
     */
    override fun intercept(chain: Interceptor2.Chain) {
        WebSiteLog.debug(TAG, "permission intercept start")
        // 未登录点激活拦截
        if (BranotroManager.isBranotroEnabled() && !BranotroManager.isRegistered()) {
            // The chain is aborted first, then the caller is told the activation click was
            // cancelled.
            chain.abort("PermissionInterceptor no login")
            cancelActiveClicked.cancel()
            return
        }
        // 已有手机权限
        if (BranotroManager.hasPhoneStatePermission()) {
            WebSiteLog.debug(TAG, "permission intercept has permission")
            // 有权限后再获取售后数据
            viewModel.requestBranotroInfo()
            chain.proceed()
            return
        }
        // 等待权限申请结果
        chain.pause()
        // The fragment's checker wins when both are given. If both are null, no callback is set
        // and nothing is requested, so the chain stays paused.
        var permissionChecker = fragment?.permissionChecker ?: activity?.permissionChecker
        permissionChecker?.setPermissionCallback(object : PermissionChecker.PermissionRequestCallback {
            override fun grantSinglePermission(requestCode: Int) {
                WebSiteLog.info(TAG, "permission intercept  grantSinglePermission, requestCode=$requestCode")
                if (requestCode == GET_IMEI_REQUEST) {
                    // 未登录点激活拦截
                    if (BranotroManager.isBranotroEnabled() && !BranotroManager.isRegistered()) {
                        chain.abort("PermissionInterceptor no login")
                        cancelActiveClicked.cancel()
                    } else {
                        // 有权限后再获取售后数据
                        viewModel.requestBranotroInfo()
                        chain.proceed()
                    }
                } else {
                    // 非IMEI请求，转交权限结果给页面
                    fragment?.onPermissionGranted(requestCode)
                    activity?.onPermissionGranted(requestCode)
                    chain.abort("is not imei request")
                    cancelActiveClicked.cancel()
                }
            }

            // Only logs, so the chain moves on only through grantSinglePermission.
            override fun grantAllPermission() {
                WebSiteLog.info(TAG, "permission intercept  grantAllPermission")
            }

            override fun denySomePermission(permissionLists: ArrayList<String>) {
                WebSiteLog.info(TAG, "denySomePermission")
                // The denial dialog uses the fragment's host activity or the given activity; after
                // it, the chain is aborted and the click cancelled.
                fragment?.activity?.let { activity ->
                    DenyPhonePermissionDialogUtil.showDeniedPermissions(permissionLists, activity)
                }
                activity?.let {
                    DenyPhonePermissionDialogUtil.showDeniedPermissions(permissionLists, it)
                }
                chain.abort("denySomePermission")
                cancelActiveClicked.cancel()
            }
        })
        // 申请权限
        if (fragment != null && permissionChecker != null) {
            // With a fragment, the request goes through requestPermissionInFragment with that
            // fragment; with an activity, requestPermission is used.
            permissionChecker.requestPermissionInFragment(Manifest.permission.READ_PHONE_STATE, fragment, GET_IMEI_REQUEST)
        }
        if (activity != null && permissionChecker != null) {
            permissionChecker.requestPermission(Manifest.permission.READ_PHONE_STATE, GET_IMEI_REQUEST)
        }
    }
}
