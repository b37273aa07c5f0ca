/*
 * Acts as a pass-through entrance with no screen of its own. onCreate appends fixed tab, mode and
 * source parameters to the link chosen by branotroUrl, opens it with an ACTION_VIEW intent and
 * finishes at once.
 */
package com.vivo.website.unit.customerserivce

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import app.branotro.BranotroManager
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.NetUtil

import java.util.HashMap

class EwEntranceActivity : BaseActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = HashMap<String, String>()
        params["target_tab"] = "2"
        params["mode"] = "2"
        params["from_package"] = "com.android.settings"
        params["from_module"] = "branotroCard"
        params["toBranotroOrigin"] = "3"
        val targetUrl = NetUtil.appendParams(branotroUrl, params)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(targetUrl))
        startActivity(intent)
        // Finishing right after startActivity keeps this entrance activity off the back stack, so
        // Back returns to the caller instead of here.
        finish()
    }

    /**
     * Read on each onCreate. When reminders are not allowed it opens the warranty policy page
     * instead of the branotro page.
     */
    private val branotroUrl: String
        get() = if (!BranotroManager.isRemindAllowed()) {
            "website://com.vivo.website/app/warranty_policy_activity"
        } else {
            "website://com.vivo.website/app/branotro"
        }
}
