package maintain

import android.content.Intent
import com.vivo.website.core.ui.base.BaseApplication

/**
 * Repair (maintain) mode on this device: it is offered when the system's fix-mode service, which
 * MaintainModeActivity binds, is there.
 */
object MaintainModeHelper {
    @JvmStatic
    fun isSupportMaintainMode(): Boolean {
        val service = Intent("vivo.intent.action.FIXMODESERVICE").setPackage("com.vivo.daemonService")
        return BaseApplication.getInstance().packageManager.queryIntentServices(service, 0).isNotEmpty()
    }
}
