package com.vivo.website.unit.support.interests

/**
 * Status of a service interest as the server sends it ("status"): can be collected, collected and
 * in effect, used, expired.
 */
enum class InterestsState(val value: Int) {
    INTERESTS_STATUES_AVAILABLE(1),
    INTERESTS_STATUES_EFFECT(2),
    INTERESTS_STATUES_USED(3),
    INTERESTS_STATUES_EXPIRED(4)
}
