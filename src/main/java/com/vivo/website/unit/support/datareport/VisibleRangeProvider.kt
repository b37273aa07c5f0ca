/*
 * Supplies the vertical bounds used for exposure checks; a provider is attached to a view tree as
 * a tag and looked up from any descendant.
 */
package com.vivo.website.unit.support.datareport

import android.view.View
import com.vivo.website.module.main.R

interface VisibleRangeProvider {
    val visibleTop: Int
    val visibleBottom: Int

    companion object ProviderLookup {
        fun bindProvider(rootView: View, provider: VisibleRangeProvider) {
            rootView.setTag(R.id.tag_visible_range_provider, provider)
        }

        // Walks up the view hierarchy to the nearest view tagged with a provider
        fun findProvider(startView: View): VisibleRangeProvider? {
            var currentView: View? = startView
            while (currentView != null) {
                val provider = currentView.getTag(R.id.tag_visible_range_provider)
                if (provider is VisibleRangeProvider) {
                    return provider
                }
                // A parent that is not a View ends the walk, so an untagged tree yields null.
                currentView = currentView.parent as? View
            }
            return null
        }
    }
}
