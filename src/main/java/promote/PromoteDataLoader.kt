/*
 * Loads page 1 of the invite list from the repository and, on success, copies its list into the UI
 * state's inviteList.
 */
package promote

import com.elrovan.ui.screens.promote.PromoteViewModel

/**
 * 加载第一页邀请列表并更新界面状态。
 */
internal suspend fun PromoteViewModel.PromoteDataLoader() {
    val result = repository.fetchInviteList(1)
    result.onSuccess {
        uiState.value = uiState.value.copy(inviteList = it.list)
    }.onFailure {
        // 只读取错误信息，不做处理
        it.message
    }
}
