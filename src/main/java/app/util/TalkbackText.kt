/*
 * Builds accessibility announcement strings from string and plural resources for the home title,
 * the message count, the shop cart count and countdown units. Counts above 99 switch to a fixed
 * string instead of a plural. Counts of zero or less drop the count part, and any count part comes
 * after the title and a newline.
 */
package app.util

import android.content.res.Resources
import com.vivo.website.module.main.R

object TalkbackText {
    /**
     * For example, 5 gives the home title, a newline, then the plural text for 5; 0 or a negative
     * count gives the title alone.
     */
    fun getHomeTitleWithMessages(resource: Resources, messagesCount: Int): String {
        if (messagesCount <= 0) {
            return resource.getString(R.string.main_msg_home_title)
        }
        return resource.getString(R.string.main_msg_home_title) + "\n" + getNewMessagesText(
            resource,
            messagesCount
        )
    }

    fun getHomeTitleNewMessagesHint(resource: Resources): String {
        return resource.getString(R.string.main_msg_home_title) + "\n" + resource.getString(R.string.main_talkback_have_new_messages)
    }

    /**
     * No lower bound is checked here, so a direct caller that passes 0 or less gets the plural
     * form for that number.
     */
    fun getNewMessagesText(resource: Resources, messagesCount: Int): String {
        if (messagesCount > 99) {
            return resource.getString(R.string.main_talkback_have_new_messages2)
        }
        return resource.getQuantityString(
            R.plurals.main_talkback_have_new_messages1, messagesCount,
            messagesCount
        )
    }

    /**
     * Three cases: 0 or less gives the cart label alone, 100 or more adds the fixed over-99 text,
     * and 1 through 99 adds the plural count.
     */
    fun getShopCartText(resource: Resources, productCount: Int): String {
        if (productCount <= 0) {
            return resource.getString(R.string.main_talkback_shop_cart)
        }
        if (productCount > 99) {
            return resource.getString(R.string.main_talkback_shop_cart) + "\n" + resource.getString(
                R.string.main_talkback_shop_cart_num2
            )
        }
        return resource.getString(R.string.main_talkback_shop_cart) + "\n" + resource.getQuantityString(
            R.plurals.main_talkback_shop_cart_num1, productCount,
            productCount
        )
    }

    /**
     * Gives an empty string for 0 or less; the hour, minute and second variants follow the same
     * rule with their own plurals.
     */
    fun getDayLeftText(resource: Resources, timeLeft: Int): String {
        if (timeLeft <= 0) {
            return ""
        }
        return resource.getQuantityString(R.plurals.main_talkback_time_left_day, timeLeft, timeLeft)
    }

    fun getHourLeftText(resource: Resources, timeLeft: Int): String {
        if (timeLeft <= 0) {
            return ""
        }
        return resource.getQuantityString(R.plurals.main_talkback_time_left_hour, timeLeft, timeLeft)
    }

    fun getMinuteLeftText(resource: Resources, timeLeft: Int): String {
        if (timeLeft <= 0) {
            return ""
        }
        return resource.getQuantityString(R.plurals.main_talkback_time_left_minute, timeLeft, timeLeft)
    }

    fun getSecondLeftText(resource: Resources, timeLeft: Int): String {
        if (timeLeft <= 0) {
            return ""
        }
        return resource.getQuantityString(R.plurals.main_talkback_time_left_second, timeLeft, timeLeft)
    }
}
