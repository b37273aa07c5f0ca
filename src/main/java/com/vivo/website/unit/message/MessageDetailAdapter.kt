package com.vivo.website.unit.message

import androidx.recyclerview.widget.RecyclerView
import app.message.MessageInfo
import me.drakeet.multitype.MultiTypeAdapter

/** The messages of the detail page, newest first; a next page is appended below. */
class MessageDetailAdapter(recyclerView: RecyclerView) : MultiTypeAdapter() {

    private val messages = ArrayList<MessageInfo>()

    init {
        register(MessageInfo::class.java, DefaultMessageDetailViewBinder())
        items = messages
    }

    fun setMessages(list: List<MessageInfo>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    fun addMessages(list: List<MessageInfo>) {
        val start = messages.size
        messages.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** The id below which the next page is read: the last message's, or any id while empty. */
    fun getLastMessageId(): Int = messages.lastOrNull()?.id ?: Int.MAX_VALUE
}
