package com.vivo.website.unit.support.interests

/**
 * Where a collect request starts; value is the "receive_from" of its report.
 */
enum class InterestsGetFrom(val value: Int) {
    INTERESTS_GET_REQUEST_FROM_INTERESTS_LIST(1),
    INTERESTS_GET_REQUEST_FROM_INTERESTS_DETAIL(2)
}
