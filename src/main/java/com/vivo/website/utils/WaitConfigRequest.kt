/*
 * Serializable base class whose waitConfigRequest does nothing unless a subclass overrides it.
 */
package com.vivo.website.utils

import java.io.Serializable

open class WaitConfigRequest : Serializable {

    open fun waitConfigRequest(refresh: (String) -> Unit) {

    }
}
