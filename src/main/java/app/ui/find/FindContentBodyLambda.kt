/*
 * Renders the Find screen body inside a full-size Box: a record action dialog, a scrolling column
 * with the form or search results, a success overlay and a submit confirmation dialog. Inputs
 * arrive through the constructor. recordState and showDialog are MutableState holders that this
 * code also writes. uiState and isNetworkAvailable are read-only State whose reads drive
 * recomposition. Submitting takes two steps: the pill button only sets showDialog, and the
 * confirmation dialog's confirm handler clears it and then calls viewModel.submit().
 */
package app.ui.find

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.ui.screens.find.FindContentViewModel

import app.ui.compose2.OfflineStatusBanner
import app.ui.compose2.DialogButtonContent
import app.theme.ThemeGlobals
import app.feedback.ComposeAction

/**
 * Lambda for Scaffold body content in FindContentScreen.
 */
internal class FindContentBodyLambda(
    private val keyword: String,
    private val recordState: MutableState<FindCartoonRecord?>,
    private val viewModel: FindContentViewModel,
    private val isSearching: Boolean,
    private val showCard: Boolean,
    private val allowSubmit: Boolean,
    private val isNetworkAvailable: State<Boolean>,
    private val uiState: State<FindContentState>,
    private val showDialog: MutableState<Boolean>,
) {
    @Composable
    fun invoke(paddingValues: PaddingValues) {
                // A Box is used so that children placed later, such as the success overlay, draw
                // above the scrolling Column.
                Box(modifier = Modifier.fillMaxSize()) {
                    // The value is copied into a local because a MutableState property cannot be
                    // smart-cast, and the dialog buttons need a non-null record.
                    val currentRecord = recordState.value
                    if (currentRecord != null) {
                        // The dialog is open whenever recordState holds a record, and dismissing
                        // it resets the state to null. Both button composables receive the holder
                        // itself, not just the record.
                        AlertDialog(
                            onDismissRequest = { recordState.value = null },
                            confirmButton = {
                                ComposeAction(viewModel, currentRecord, recordState)
                            },
                            dismissButton = {
                                DialogButtonContent(recordState)
                            },
                            title = {
                                RecordDialogTitle()
                            },
                            text = {
                                KeywordLabel(keyword)
                            }
                        )
                    }

                    // 使用 Column + verticalScroll 实现滚动
                    val scrollState = rememberScrollState()
                    // The Scaffold padding is applied before verticalScroll, so it insets the
                    // viewport. The 16dp horizontal padding comes after, so it insets the scrolled
                    // content. spacedBy inserts 16dp between every pair of children, including
                    // Spacers.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                            .verticalScroll(scrollState)
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Reading isNetworkAvailable.value here subscribes this body to
                        // connectivity changes. The banner appears only while the value is false.
                        if (!isNetworkAvailable.value) {
                            OfflineStatusBanner(
                                modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                                message = "当前没网，找漫画/找漫剧提交可能失败，请联网后再试",
                            )
                        }
                        // With the banner shown, the gap before the next child is 16 + 4 + 16 =
                        // 36dp. Without it, this Spacer is first, so content starts 4 + 16 = 20dp
                        // from the top.
                        Spacer(Modifier.height(4.dp))

                        // isSearching is a constructor value, so switching between search results
                        // and the form needs a new instance of this class.
                        if (isSearching) {
                            // The view model's refresh, load-more and retry methods are passed as
                            // references, so the section calls them directly. The two trailing
                            // booleans are fixed literals.
                            FindContentSearchingSection(
                                uiState.value,
                                viewModel::refreshSearch,
                                viewModel::loadMoreSearch,
                                viewModel::retrySearch,
                                false,
                                true,
                            )
                        } else {
                            // showCard gates only the request thread card. The name and keyword
                            // cards below always appear outside search mode.
                            if (showCard) {
                                Card(
                                    shape = RoundedCornerShape(16.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = MaterialTheme.colorScheme.surface
                                    ),
                                    elevation = CardDefaults.cardElevation(0.dp),
                                ) {
                                    // The State holder is passed instead of its value, so the
                                    // child reads uiState itself and recomposes on its own
                                    // changes.
                                    FindRequestThreadSectionOrStub(uiState = uiState, viewModel = viewModel)
                                }
                            }

                            // 根据类型显示不同的标题和占位符
                            val nameTitle = if (uiState.value.type == 0) "漫画名称" else "漫剧名称"
                            val namePlaceholder = if (uiState.value.type == 0) "请输入想看的漫画名称" else "请输入想看的漫剧名称"
                            // The labels are chosen from uiState.type: 0 selects the first set,
                            // and any other value, such as 1 or 2, selects the second.
                            Card(
                                shape = RoundedCornerShape(16.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surface
                                ),
                                elevation = CardDefaults.cardElevation(0.dp),
                            ) {
                                // Both input cards call CardPlaceholder with the same uiState and
                                // viewModel. Only the title and placeholder text differ between
                                // them.
                                CardPlaceholder(
                                    title = nameTitle,
                                    uiState = uiState,
                                    viewModel = viewModel,
                                    placeholder = namePlaceholder
                                )
                            }

                            // This uses the same type test as the name card, so both cards always
                            // show labels from the same set.
                            val keywordTitle = if (uiState.value.type == 0) "关键字（选填）" else "补充描述（选填）"
                            val keywordPlaceholder = if (uiState.value.type == 0) "输入相关关键字，帮助我们更快找到" else "补充描述，如作者、类型等"
                            Card(
                                shape = RoundedCornerShape(16.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surface
                                ),
                                elevation = CardDefaults.cardElevation(0.dp),
                            ) {
                                // The keyword card is built like the name card, differing only in
                                // its title and placeholder.
                                CardPlaceholder(
                                    title = keywordTitle,
                                    uiState = uiState,
                                    viewModel = viewModel,
                                    placeholder = keywordPlaceholder
                                )
                            }

                            // Together with spacedBy on both sides, this 8dp Spacer leaves 16 + 8
                            // + 16 = 40dp between the keyword card and the button.
                            Spacer(modifier = Modifier.height(8.dp))

                            // 按钮
                            val isButtonEnabled = !uiState.value.text.isBlank() && !uiState.value.isLoading
                            // The button is enabled only when the name is non-blank and nothing
                            // is loading, so a whitespace-only name keeps it disabled. A 25dp
                            // corner on a 50dp height gives a full pill shape.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(50.dp)
                                    .clip(RoundedCornerShape(25.dp))
                                    .background(
                                        brush = if (isButtonEnabled) {
                                            // The enabled look is a left-to-right gradient from
                                            // the theme's start colour to its end colour. The
                                            // disabled branch uses the same two colours at 40%
                                            // alpha.
                                            Brush.horizontalGradient(
                                                listOf(
                                                    ThemeGlobals.primaryGradientStart,
                                                    ThemeGlobals.primaryGradientEnd
                                                )
                                            )
                                        } else {
                                            // 禁用状态使用浅色、半透明的渐变
                                            Brush.horizontalGradient(
                                                listOf(
                                                    ThemeGlobals.primaryGradientStart.copy(alpha = 0.4f),
                                                    ThemeGlobals.primaryGradientEnd.copy(alpha = 0.4f)
                                                )
                                            )
                                        }
                                    )
                                    .let { mod ->
                                        // 完全禁用状态下不添加点击事件
                                        if (isButtonEnabled) {
                                            // A tap only opens the confirmation dialog. The actual
                                            // submission happens in that dialog's onConfirm
                                            // handler.
                                            mod.clickable { showDialog.value = true }
                                        } else {
                                            // When disabled, the modifier is returned unchanged,
                                            // so the Box gets no click handling or ripple at all.
                                            mod
                                        }
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // isLoading swaps the label for a spinner. isLoading also disables
                                // the button, so repeat taps cannot arrive during a submit.
                                if (uiState.value.isLoading) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(24.dp),
                                        color = Color.White,
                                        strokeWidth = 2.5.dp
                                    )
                                } else {
                                    Text(
                                        text = "提交",
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold   // 让文字加粗
                                        )
                                }
                            }

                            // 错误提示
                            uiState.value.submitError?.let { error ->
                                Text(
                                    text = error,
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    color = ThemeGlobals.surfaceVariant,
                                    fontSize = 13.sp,
                                )
                            }

                            // The record list sits below the form. A long press stores the record
                            // in recordState, which opens the AlertDialog at the top of this Box.
                            // A plain tap goes straight to viewModel.openRecord.
                            FindContentFormColumn(
                                state = uiState.value,
                                keyword = keyword,
                                allowSubmit = allowSubmit,
                                onRefresh = viewModel::refreshRecords,
                                onRecordLongClick = { recordState.value = it },
                                onRecordClick = viewModel::openRecord,
                                onLoadMore = viewModel::loadMoreRecords,
                                onRetry = viewModel::retryLoad,
                            )
                        }
                        // This 100dp trailing space, plus the 16dp spacing before it, lets the
                        // last items scroll well clear of the bottom edge.
                        Spacer(Modifier.height(100.dp))
                    }

                    // 成功提示遮罩层
                    if (uiState.value.successVisible) {
                        // The overlay is placed after the Column, so it covers the form whenever
                        // uiState.successVisible is true.
                        SuccessOverlay()
                    }

                    // 发送请求确认对话框
                    if (showDialog.value) {
                        // Confirm closes the dialog before calling submit, and dismiss only closes
                        // it. The name text from uiState.text is passed as searchType.
                        FindRequestStatusBadgeHost(
                            keyword = keyword,
                            searchType = uiState.value.text,
                            onDismiss = { showDialog.value = false },
                            onConfirm = {
                                showDialog.value = false
                                viewModel.submit()
                            },
                        )
                    }
                }
            }
}
