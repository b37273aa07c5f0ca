package com.vivo.website.unit.message

import account.UserInfoManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.MessageCenterManager
import app.message.MessageInfo
import executor.BackgroundExecutor
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads a page of one message type from the message store: the messages older than the given id,
 * newest first. Order-assistant messages (type 2) are those of the signed-in account.
 */
class MessageCenterDetailPageViewModel : ViewModel() {

    sealed class UiState {
        class Initial : UiState()
        class Loading : UiState()
        class Success(val messages: List<MessageInfo>, val refreshType: Int) : UiState()
        class Empty : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Initial())
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()

    /** refreshType 1 is the first page, 2 the next one after [offsetId]. */
    fun requestMessageData(refreshType: Int, viewType: Int, offsetId: Int) {
        mutableState.value = UiState.Loading()
        viewModelScope.launch {
            val messages = withContext(BackgroundExecutor.getExecutor().asCoroutineDispatcher()) {
                val openId = if (viewType == 2) UserInfoManager.getInstance().getOpenId() ?: "" else ""
                MessageCenterManager.getInstance().getMessageForPage(viewType, offsetId, openId)
            }
            mutableState.value = if (messages.isNullOrEmpty()) UiState.Empty() else UiState.Success(messages, refreshType)
        }
    }
}
