/*
 * Keeps the comment list for CommentFragment: each non-empty page given to submitComments is
 * appended to items, and the whole list is handed to r, while directTrans and lastId hold the
 * paging values for the next load-more.
 */
package com.vivo.website.unit.messagecenter.comment

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

class ForumCommentAdapter(recyclerView: RecyclerView) : MultiTypeAdapter(recyclerView) {

    var directTrans: String? = null
    var lastId: String? = null

    /**
     * Grows with every page and is never cleared here.
     */
    private val items: MutableList<ForumCommentBean.CommentBean> = mutableListOf()

    init {
        p(ForumCommentBean.CommentBean::class.java, ForumCommentViewBinder())
    }

    fun submitComments(comments: List<ForumCommentBean.CommentBean>?) {
        // Null or empty pages are ignored.
        if (!comments.isNullOrEmpty()) {
            m {
                items.addAll(comments)
                r(items)
            }
        }
    }
}
