/*
 * Helpers that send the user to an app store listing: a check of the install-unknown-apps grant, a
 * build-type gate, a method that fires a VIEW intent at a store URI, and a confirmation dialog
 * whose positive button calls that method.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.dialog.CommonMaterialDialogBuilder
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.module.main.R

object InstallUtils {
    /**
     * Whether this app may install packages: the user's "install unknown apps" grant.
     */
    fun hasInstallPermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
        BaseApplication.getInstance().packageManager.canRequestPackageInstalls()

    /**
     * True only when BrandUtils reports neither a release build nor a test build.
     */
    fun isMarketAppSupported(): Boolean =
        !BrandUtils.isReleaseBuild() && !BrandUtils.isTestBuild()

    fun openMarketPage(
        context: Context,
        pkgName: String,
        uriString: String = "market://details?id="
    ) {
        // Any failure to start the activity, such as no app handling the URI, is logged at debug
        // level and swallowed, so the caller gets no signal.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(uriString + pkgName)
            // NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        } catch (e: Exception) {
            WebSiteLog.debug("InstallUtils", "installApp : Error to jump to Market.", e)
        }
    }

    /**
     * The message is filled with appName; cancel only dismisses, while the positive button opens
     * the listing for packageName with the default market prefix.
     */
    fun showInstallDialog(
        context: Context,
        appName: String,
        packageName: String
    ) {
        CommonMaterialDialogBuilder(context)
            .setMessage(
                StringUtils.getString(
                    context.resources,
                    R.string.main_contact_us_install_dialog_message,
                    appName
                ))
            .setNegativeButton(
                R.string.main_maintenance_mode_cancel,
                { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                })
            .setPositiveButton(R.string.main_go_to_download,
                { dialogInterface: DialogInterface, _: Int ->
                    openMarketPage(context, packageName)
                })
            .createDialog()
    }
}
