/*
 * Maps an interest's status number from the server to the label, colour and description format its
 * row shows. Any number other than 1 to 3 falls to the expired text or the used colour, so
 * isStatusValid is the only way to tell an unknown status from a real expired one.
 */
package com.vivo.website.unit.support.interests

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.vivo.website.module.main.R

/**
 * Label, label colour and time line of an interest by its status (InterestsState).
 */
object InterestsStatusHelper {
    /**
     * Compares against each InterestsState value, so 4 is valid while 0 or 5 is not.
     */
    @JvmStatic
    fun isStatusValid(status: Int): Boolean = InterestsState.values().any { it.value == status }

    @JvmStatic
    @StringRes
    fun getStatusTextRes(status: Int): Int = when (status) {
        InterestsState.INTERESTS_STATUES_AVAILABLE.value -> R.string.main_interests_status_available
        InterestsState.INTERESTS_STATUES_EFFECT.value -> R.string.main_interests_status_effect
        InterestsState.INTERESTS_STATUES_USED.value -> R.string.main_interests_status_used
        else -> R.string.main_interests_status_expired
    }

    @JvmStatic
    @ColorRes
    fun getStatusColor(status: Int): Int = when (status) {
        // Both still-usable states, 1 and 2, share one colour; used, expired and unknown numbers
        // share the other.
        InterestsState.INTERESTS_STATUES_AVAILABLE.value,
        InterestsState.INTERESTS_STATUES_EFFECT.value -> R.color.main_interests_status_effect
        else -> R.color.main_interests_status_used
    }

    /** A format with one argument, the formatted time stamp. */
    @JvmStatic
    @StringRes
    fun getStatusDescRes(status: Int): Int = when (status) {
        InterestsState.INTERESTS_STATUES_AVAILABLE.value -> R.string.main_interests_desc_available
        InterestsState.INTERESTS_STATUES_EFFECT.value -> R.string.main_interests_desc_effect
        InterestsState.INTERESTS_STATUES_USED.value -> R.string.main_interests_desc_used
        else -> R.string.main_interests_desc_expired
    }
}
