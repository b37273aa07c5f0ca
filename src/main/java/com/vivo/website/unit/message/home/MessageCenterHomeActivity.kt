/*
 * Shows one row per message type and opens a type's detail page on tap. onCreate wires the views
 * and adds an account listener, and onDestroy removes it. loadRows runs on every onResume and
 * every account change. It reads each row from MessageCenterManager on a background thread, then
 * hands the finished list to TypeAdapter on the UI thread. Type 2 is queried with the account's
 * open id, and every other type with an empty owner.
 */
package com.vivo.website.unit.message.home

import account.UserInfoManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.MessageCenterManager
import app.message.MessageInfo
import app.settings.AppPreferences
import app.util.DateUtils
import app.util.NotifyUtils
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.ThreadUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainMessageCenterHomeActivityBinding
import com.vivo.website.unit.message.MessageCenterDetailPageActivity
import executor.BackgroundExecutor

/**
 * The message centre: one row a message type (system notifications, order assistant, official store,
 * customer service) with its latest message and unread count; a row opens that type's messages.
 * Order-assistant messages are the signed-in account's, shown where the region has the store.
 */
class MessageCenterHomeActivity : BaseActivity() {

    /** One type's row: its latest message (null when none) and unread count. */
    class TypeRow(val type: Int, val title: Int, val latest: MessageInfo?, val unread: Int)

    private lateinit var binding: MainMessageCenterHomeActivityBinding
    /**
     * The adapter passes back the tapped row's type, and openType sends it to the detail page.
     */
    private val adapter = TypeAdapter { openType(it) }

    /**
     * Signing in or out reloads the rows, so the login prompt and the type 2 row follow the
     * account.
     */
    private val userInfoListener = UserInfoManager.UserInfoListener { loadRows() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        binding = MainMessageCenterHomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtils.applyStatusBarTopPadding(binding.rootRelativeLayout)
        binding.titleTabWidget.setTitleText(R.string.main_msg_home_title)
        binding.titleTabWidget.setBackButtonOnClickListener { finish() }
        binding.titleTabWidget.initTitleBar()
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.adapter = adapter
        binding.loginButton.setOnClickListener { UserInfoManager.getInstance().openAccountLogin(this) }
        // Removed again in onDestroy; the add and the remove must stay paired.
        UserInfoManager.getInstance().addUserInfoListener(userInfoListener)
    }

    override fun onResume() {
        super.onResume()
        // Counts change once a type's page has been read, so the rows are read again on each return.
        loadRows()
        showNotifyBanners()
    }

    override fun onDestroy() {
        super.onDestroy()
        UserInfoManager.getInstance().removeUserInfoListener(userInfoListener)
    }

    private fun showNotifyBanners() {
        // When NotifyUtils.isAndroid13OrAbove() holds, the banner's action opens the notification
        // settings. Otherwise the banner is driven by a stored preference.
        if (NotifyUtils.isAndroid13OrAbove()) {
            binding.notifyCallbackBanner.show({ NotifyUtils.openNotifySettings(this) }, null)
        } else {
            // The stored flag is passed to the banner. Its callback stores true, then shows the
            // banner again with true and an empty callback, so later taps change nothing.
            binding.specialOffersBanner.show(AppPreferences.isMessageCenterNotifyOn()) {
                AppPreferences.setMessageCenterNotifyOn(true)
                binding.specialOffersBanner.show(true) {}
            }
        }
    }

    private fun loadRows() {
        val signedIn = UserInfoManager.getInstance().isLogin()
        // The login prompt shows only when the user is signed out and the store is supported. That
        // is the one case where the type 2 row is dropped for lack of an account.
        binding.loginWrapper.visibility = if (signedIn || !AppPreferences.isSupportStore()) View.GONE else View.VISIBLE
        BackgroundExecutor.execute {
            val centre = MessageCenterManager.getInstance()
            val openId = UserInfoManager.getInstance().getOpenId() ?: ""
            // Type 2 is kept only with store support and a signed-in account. For example, when
            // signed out, the rows are types 1, 4 and 5.
            val rows = TYPES.filter { (type, _) -> type != 2 || (AppPreferences.isSupportStore() && signedIn) }
                .map { (type, title) ->
                    val owner = if (type == 2) openId else ""
                    // Each row makes two store reads, the latest message and the unread count,
                    // both for the same owner.
                    TypeRow(type, title, centre.getFirstMsg(type, owner), centre.getUnReadMsgCount(type, owner))
                }
            // A finishing activity drops the result instead of updating its list.
            ThreadUtils.runOnUiThread { if (!isFinishing) adapter.setRows(rows) }
        }
    }

    private fun openType(type: Int) {
        startActivity(Intent(this, MessageCenterDetailPageActivity::class.java).putExtra("MSG_TYPE", type))
    }

    private class TypeAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<TypeAdapter.Holder>() {
        private var rows: List<TypeRow> = emptyList()

        fun setRows(list: List<TypeRow>) {
            // The list is replaced whole and never merged, so a full refresh follows.
            rows = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.main_message_home_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val view = holder.itemView
            // The top divider is hidden on the first row only, so lines appear between rows.
            view.findViewById<View>(R.id.msg_home_item_top_divider).visibility = if (position == 0) View.GONE else View.VISIBLE
            view.findViewById<android.widget.ImageView>(R.id.msg_home_item_icon).setImageResource(R.drawable.main_msg_home_item_icon)
            view.findViewById<TextView>(R.id.msg_home_item_title).setText(row.title)
            // With no latest message, the summary shows the no-message string and the time is left
            // blank.
            view.findViewById<TextView>(R.id.msg_home_item_summary).text =
                row.latest?.msgTitle ?: view.context.getString(R.string.main_msg_home_no_message)
            view.findViewById<TextView>(R.id.msg_home_item_time).text =
                row.latest?.let { DateUtils.formatByPattern(it.recTime, "HH:mm", "MM/dd", "MM/dd/yyyy") } ?: ""
            val unread = view.findViewById<TextView>(R.id.msg_home_unread_num)
            // The badge is hidden at 0. Counts above 99 read 99+, so 150 shows 99+ while 99 shows
            // 99.
            unread.visibility = if (row.unread > 0) View.VISIBLE else View.GONE
            unread.text = if (row.unread > 99) "99+" else row.unread.toString()
            // The listener is reset on each bind, so a recycled view opens the type of the row it
            // now shows.
            view.setOnClickListener { onClick(row.type) }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * Type 3 is not in TYPES, so it never gets a row.
     */
    companion object {
        /** The message types and their titles, in the order shown. */
        private val TYPES = listOf(
            1 to R.string.main_msg_system_notify_title,
            2 to R.string.main_msg_order_assistant_title,
            4 to R.string.main_msg_official_mall_title,
            5 to R.string.main_msg_customer_service_title
        )
    }
}
