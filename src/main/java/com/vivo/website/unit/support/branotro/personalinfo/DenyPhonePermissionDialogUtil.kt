/*
 * Turns a list of denied runtime permissions into one modal dialog that explains what is missing
 * and offers to open the app's system settings page. showDeniedPermissions maps each permission to
 * a localized label and joins the labels with spaces. The text then passes through
 * showPermissionAlertDialog to showMessageOKCancel, which builds the dialog and wraps the labels
 * in a template that getMessage picks from device type, OS name and ROM version. Every step
 * rechecks that the Activity is neither finishing nor destroyed, and stops or yields an empty
 * string if it is.
 */
package com.vivo.website.unit.support.branotro.personalinfo

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import app.dialog.CommonMaterialDialogBuilder
import app.util.IntentJumpUtils
import com.torviria.widget.dialog.AlertDialog
import com.vivo.website.core.utils.RomVersionUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.module.main.R

/**
 * 权限弹窗工具类，用于展示权限拒绝提示
 */
object DenyPhonePermissionDialogUtil {

/**
 * 显示权限拒绝弹窗
 */
fun showDeniedPermissions(
    permissionLists: ArrayList<String>,
    context: Activity, listener:
    DialogInterface.OnDismissListener?=null
) {
    // Stops before building any text, so the resources and dialogs of a dead Activity are never
    // touched, and the optional dismiss listener is never handed on.
    if (context.isFinishing || context.isDestroyed) {
        WebSiteLog.info("DenyPhonePermissionDialogUtil", "denySomePermission activity finish")
        return
    }
    val permissionLabels = StringBuilder()
    // An empty list shows nothing. Unknown permissions still add an empty label, so [CAMERA,
    // WRITE_CONTACTS] joins to the camera label followed by a trailing space.
    if (permissionLists.isNotEmpty()) {
        permissionLabels.append(
            permissionLists.joinToString(separator = " ") { permission ->
                getPermissionLabel(context, permission)
            })
        // Only reached with a non-empty list, and the joined labels become the msg argument of the
        // message template.
        showPermissionAlertDialog(permissionLabels.toString(), context, listener)
    }
}

// 获取权限标签
private fun getPermissionLabel(activity: Activity, it: String) =
    getPermissionString(it, activity)

/**
 * 获取权限弹窗消息
 */
private fun getMessage(activity: Activity, msg: String): String {
    // Picks one of four string templates. Each is formatted with the same brand app name from
    // getBrandAppName and the joined labels, and only the template resource differs between
    // branches.
    WebSiteLog.info("DenyPhonePermissionDialogUtil", "getMessage")
    // Returns an empty message for a dead Activity. showMessageOKCancel calls this twice, once for
    // the dialog and once for the accessibility text, so the two results can differ if the
    // Activity finishes in between.
    if (activity.isFinishing || activity.isDestroyed) {
        WebSiteLog.info("DenyPhonePermissionDialogUtil", "getMessage activity is finish")
        return ""
    }
    // Devices that DeviceTypeInfoManager does not report as overseas devices get the not-own-brand
    // tips template, and the OS name and ROM version are never checked for them.
    return if (!DeviceTypeInfoManager.getInstance().isVivoOverseasDevice) {
        WebSiteLog.info("DenyPhonePermissionDialogUtil", "getMessage not vivo phone")
        StringUtils.getSafeString(
            activity.resources, R.string.main_not_vivo_permission_tips,
            StringUtils.getBrandAppName(
                activity, R.string.website_app_name,
                R.string.website_app_name_iqoo, R.string.website_app_name_jovi
            ),
            msg
        )
    } else {
        // The OS name comparison ignores case, so any capitalization of the compared name selects
        // its template before the ROM version is read.
        if ("vos".equals(RomVersionUtil.getOsName(), true)) {
            WebSiteLog.info("DenyPhonePermissionDialogUtil", "getMessage vos")
            StringUtils.getSafeString(
                activity.resources, R.string.main_permission_request_message_vos,
                StringUtils.getBrandAppName(
                    activity, R.string.website_app_name,
                    R.string.website_app_name_iqoo, R.string.website_app_name_jovi
                ),
                msg
            )
        } else {
            // Float comparison on the ROM version. For example, 9.2 or 11.0 get
            // main_permission_request_message, while 9.0 or 9.1 fall to the old-version template.
            if (RomVersionUtil.getRomVersion() >= 9.2f) {
                WebSiteLog.info("DenyPhonePermissionDialogUtil", "getMessage fos >= rom9.2")
                StringUtils.getSafeString(
                    activity.resources, R.string.main_permission_request_message,
                    StringUtils.getBrandAppName(
                        activity, R.string.website_app_name,
                        R.string.website_app_name_iqoo, R.string.website_app_name_jovi
                    ),
                    msg
                )
            } else {
                WebSiteLog.info("DenyPhonePermissionDialogUtil", "getMessage fos < rom9.2")
                StringUtils.getSafeString(
                    activity.resources, R.string.main_permission_request_message_old_version,
                    StringUtils.getBrandAppName(
                        activity, R.string.website_app_name,
                        R.string.website_app_name_iqoo, R.string.website_app_name_jovi
                    ),
                    msg
                )
            }
        }
    }
}

/**
 * 获取权限名称
 */
private fun getPermissionString(permission: String, activity: Activity): String {
    // Maps exactly four permissions (phone state, fine location, camera and record audio) to
    // resource strings. Any other permission, such as coarse location, yields an empty string
    // instead of an error.
    WebSiteLog.info("DenyPhonePermissionDialogUtil", "getPermissionString, permission=$permission")
    if (activity.isFinishing || activity.isDestroyed) {
        WebSiteLog.info("DenyPhonePermissionDialogUtil", "getPermissionString activity finish")
        return ""
    }
    var permissionName = ""
    if (Manifest.permission.READ_PHONE_STATE == permission) {
        permissionName = activity.resources.getString(R.string.main_permission_phone)
    } else if (Manifest.permission.ACCESS_FINE_LOCATION == permission) {
        permissionName =
            activity.resources.getString(R.string.main_support_location_permission_tips)
    } else if (Manifest.permission.CAMERA == permission) {
        permissionName =
            activity.resources.getString(R.string.main_support_camera_permission_tips)
    } else if (Manifest.permission.RECORD_AUDIO == permission) {
        permissionName =
            activity.resources.getString(R.string.main_support_micphone_permission_tips)
    }
    return permissionName
}

/**
 * 显示权限提示弹窗
 */
private fun showMessageOKCancel(
    activity: Activity,
    message: String,
    posevent: DialogInterface.OnClickListener?,
    negevent: DialogInterface.OnClickListener?,
    param: DialogInterface.OnDismissListener?
) {
    WebSiteLog.info("DenyPhonePermissionDialogUtil", "showMessageOKCancel")
    if (activity.isFinishing || activity.isDestroyed) {
        WebSiteLog.info("DenyPhonePermissionDialogUtil", "showMessageOKCancel activity is finish")
        return
    }

    // The builder gets setCancelable(false), the caller's dismiss listener, and the message
    // wrapped by getMessage rather than the raw labels.
    val dialog = CommonMaterialDialogBuilder(activity)
        .setTitle(R.string.main_permission_request_title)
        .setMessage(getMessage(activity, message))
        .setPositiveButton(R.string.permission_dialog_seting, posevent)
        .setNegativeButton(R.string.permission_dialog_cancel, negevent)
        .setOnDismissListener(param)
        .setCancelable(false)
        .buildDialog()
    // The dialog is built fresh on each call. show() can throw, for example when the window token
    // is gone, so a failure is only logged, and the accessibility step below still runs
    // afterwards.
    if (!dialog.isShowing) {
        try {
            dialog.show()
        } catch (e: Throwable) {
            WebSiteLog.warn("CommonMaterialDialogBuilder", e)
        }

        // This applies only when the dialog is an `AlertDialog` and `messageView` returns a view. The message is
        // rebuilt, and both literal '>' and escaped "&gt;" become spaces in the spoken text.
        if (dialog is AlertDialog) {
            // Rebuilds the message with getMessage instead of reusing the shown text, so a dead
            // Activity at this point leaves an empty description.
            dialog.messageView?.contentDescription = getMessage(activity, message)
                .replace(">", " ")
                .replace("&gt;", " ")
        }
    }
}

/**
 * 显示权限不足提示弹窗
 */
private fun showPermissionAlertDialog(
    message: String,
    activity: Activity,
    param: DialogInterface.OnDismissListener?
) {
    WebSiteLog.info("DenyPhonePermissionDialogUtil", "showPermissionAlertDialog")
    if (activity.isFinishing || activity.isDestroyed) {
        WebSiteLog.info(
            "DenyPhonePermissionDialogUtil",
            "showPermissionAlertDialog activity is finish"
        )
        return
    }
    // The positive button dismisses the dialog and then opens the app's system info page through
    // IntentJumpUtils. The negative button only dismisses it.
    showMessageOKCancel(
        activity, message,
        DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // The dialog is closed before control leaves for the settings screen.
            IntentJumpUtils.jumpToSystemAppInfo(activity)
        },
        DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        }, param
    )
}
}
