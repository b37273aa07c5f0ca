/*
 * Returns the fragment it was constructed with on each call.
 */
package com.vivo.website.unit.support

import androidx.fragment.app.Fragment

class SupportFragmentOwnerGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
