package com.vivo.website.unit.appicon

import android.app.Activity
import android.os.Bundle

/**
 * Never shown: AppIconManager switches this component on and off so that the launcher reloads the
 * app's icon. Should it be started, it closes at once.
 */
class AppIconNotifyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
