package com.vivo.website.unit.support.branotro.settingsuggest

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.NetUtil

class EwSettingSuggestionActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = hashMapOf<String, String>()
        params["target_tab"] = "2"
        params["mode"] = "2"
        params["from_package"] = "com.android.settings"
        params["from_module"] = "settings_suggestion_website_branotro"
        params["toBranotroOrigin"] = "6"
        // Opens the branotro deep link with fixed settings-suggestion origin parameters, which
        // NetUtil appends as query parameters.
        val uri = Uri.parse(NetUtil.appendParams("website://com.vivo.website/app/branotro", params))

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        startActivity(intent)
        // Calling finish right after startActivity keeps this pass-through activity off the back
        // stack.
        finish()
    }

    companion object
}
