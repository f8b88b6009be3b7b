/*
 * Gathers twelve tagged UI callbacks into one zero-argument function class. They cover session
 * reset, two ID-input actions, comic chapter jumps, multi-select confirms, feedback and find
 * record sheets, invite link copying, player progress and seek, and a certificate chain cleanup.
 * Each constructor sets the tag and fills the nullable slots arg1–arg3. invoke sends tags 0–10 to
 * invokeAction, which returns Unit, and every other tag to the certificate branch, which returns
 * the cleaned chain. Each branch's casts must match what the constructor with that tag stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.main

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.FeedbackRecord
import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.data.model.TheaterFeedItem
import com.elrovan.ui.MainActivity
import com.elrovan.ui.reader.ComicReaderActivity
import com.elrovan.ui.reader.ComicReaderActivityViewModel
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import com.elrovan.ui.screens.find.FindContentViewModel
import com.elrovan.ui.screens.promote.PromoteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import promote.PromoteUiState
import app.ui.downloads.Chapter

internal class ComposeActionLambda : () -> Any {
    /**
     * Two constructors share tag 4 and one takes the tag as an argument, so the branch is chosen
     * by the stored tag, not by which constructor ran.
     */
    private val type: Int
    private val arg1: Any?
    private val arg2: Any?
    private val arg3: Any?

    constructor(
        isErrorState: androidx.compose.runtime.MutableState<Boolean>,
        currentActivity: MainActivity?,
        scope: CoroutineScope,
    ) {
        // Tag 0: the error-retry action that resets the session and re-registers.
        this.type = 0
        this.arg1 = isErrorState
        this.arg2 = currentActivity
        this.arg3 = scope
    }

    constructor(
        modeState: MutableIntState,
        dramaIdInput: androidx.compose.runtime.MutableState<String>,
        cartoonIdInput: androidx.compose.runtime.MutableState<String>,
    ) {
        this.type = 1
        this.arg1 = modeState
        this.arg2 = dramaIdInput
        this.arg3 = cartoonIdInput
    }

    constructor(
        onRun: (String, String) -> Unit,
        dramaIdInput: androidx.compose.runtime.MutableState<String>,
        cartoonIdInput: androidx.compose.runtime.MutableState<String>,
    ) {
        // Tag 2 reads both inputs when invoked, not when built, so the callback gets whatever was
        // typed last.
        this.type = 2
        this.arg1 = onRun
        this.arg2 = dramaIdInput
        this.arg3 = cartoonIdInput
    }

    constructor(
        dialog: Dialog,
        activity: ComicReaderActivity,
        chapter: ComicChapter,
    ) {
        // Tag 3: jump to a chapter picked from the reader's chapter dialog.
        this.type = 3
        this.arg1 = dialog
        this.arg2 = activity
        this.arg3 = chapter
    }

    constructor(
        onConfirm: (List<Int>) -> Unit,
        selected: androidx.compose.runtime.MutableState<Set<Int>>,
        onDismiss: () -> Unit,
    ) {
        // The selection state is read at invoke time, so the confirm sees the latest picks.
        this.type = 4
        this.arg1 = onConfirm
        this.arg2 = selected
        this.arg3 = onDismiss
    }

    /** The chapter-cache picker's confirm (type 4): each selected chapter to [onChapter], then [onDismiss]. */
    constructor(
        onChapter: (Chapter) -> Unit,
        onDismiss: () -> Unit,
        selected: androidx.compose.runtime.MutableState<Set<String>>,
    ) {
        this.type = 4
        // This wrapper lets the shared tag-4 branch be reused as is; that branch sorts the
        // selected ids before handing them over.
        this.arg1 = { ids: List<String> -> ids.forEach { onChapter(Chapter(it)) } }
        this.arg2 = selected
        this.arg3 = onDismiss
    }

    constructor(
        vm: FeedbackHistoryViewModel,
        record: FeedbackRecord,
        showDetail: androidx.compose.runtime.MutableState<FeedbackRecord?>,
    ) {
        // Tags 5 and 6 close a record sheet and may then load or remove that record in the view
        // model's scope.
        this.type = 5
        this.arg1 = vm
        this.arg2 = record
        this.arg3 = showDetail
    }

    constructor(
        vm: FindContentViewModel,
        record: FindCartoonRecord,
        showRecordSheet: androidx.compose.runtime.MutableState<FindCartoonRecord?>,
    ) {
        this.type = 6
        this.arg1 = vm
        this.arg2 = record
        this.arg3 = showRecordSheet
    }

    constructor(
        uiState: State<PromoteUiState>,
        context: Context,
        vm: PromoteViewModel,
    ) {
        this.type = 7
        this.arg1 = uiState
        this.arg2 = context
        this.arg3 = vm
    }

    /** Type 7 in the form the promote invite card builds it: the type first, then its inputs. */
    constructor(
        type: Int,
        context: Context,
        vm: PromoteViewModel,
        uiState: State<PromoteUiState>,
    ) {
        // Slots are filled in the same order as the tag-7 constructor above, so the tag-7 branch
        // reads them the same way.
        this.type = type
        this.arg1 = uiState
        this.arg2 = context
        this.arg3 = vm
    }

    constructor(
        context: Context,
        inviteCode: String,
        onInviteReward: (String) -> Unit,
    ) {
        // Tag 8 copies the given code directly and reports "copy" to the callback instead of a
        // view model.
        this.type = 8
        this.arg1 = context
        this.arg2 = inviteCode
        this.arg3 = onInviteReward
    }

    constructor(
        onProgress: (Any, Any, Int) -> Unit,
        exoPlayer: androidx.compose.runtime.MutableState<ExoPlayer?>,
        item: TheaterFeedItem,
    ) {
        // Tag 9 reports playback progress and tag 10 applies a finished seek drag.
        this.type = 9
        this.arg1 = onProgress
        this.arg2 = exoPlayer
        this.arg3 = item
    }

    constructor(
        exoPlayer: androidx.compose.runtime.MutableState<ExoPlayer?>,
        videoProgress: androidx.compose.runtime.MutableState<Float>,
        dragging: androidx.compose.runtime.MutableState<Boolean>,
    ) {
        this.type = 10
        this.arg1 = exoPlayer
        this.arg2 = videoProgress
        this.arg3 = dragging
    }

    constructor(
        certificatePinner: CertificatePinner,
        handshake: Handshake,
        address: Address,
    ) {
        // Tag 11 is the only tag whose invoke result is not Unit.
        this.type = 11
        this.arg1 = certificatePinner
        this.arg2 = handshake
        this.arg3 = address
    }

    override fun invoke(): Any {
        when (type) {
            in 0..10 -> {
                invokeAction()
                return Unit
            }

            else -> {
                // 按目标主机清理握手得到的对端证书链
                val certificatePinner = arg1 as CertificatePinner
                val handshake = arg2 as Handshake
                val address = arg3 as Address
                // The pinner must carry a chain cleaner; a null one throws here.
                val certificateChainCleaner = certificatePinner.certificateChainCleaner!!
                // Returns the cleaner's result for the peer certificates, keyed by the address's
                // host name.
                return certificateChainCleaner.clean(handshake.peerCertificates, address.url.host)
            }
        }
    }

    private fun invokeAction() {
        when (type) {
            0 -> {
                val isErrorState = arg1 as androidx.compose.runtime.MutableState<Boolean>
                val currentActivity = arg2 as MainActivity?
                val scope = arg3 as CoroutineScope
                // The error flag and stored session are cleared before the re-register starts. A
                // null activity skips the session clear, and userRefreshCoroutine then does
                // nothing for a null receiver.
                isErrorState.value = false
                currentActivity?.prefsHolder?.clearUserSession()
                scope.launch {
                    currentActivity.userRefreshCoroutine()
                }
            }

            1 -> {
                val modeState = arg1 as MutableIntState
                val dramaIdInput = arg2 as androidx.compose.runtime.MutableState<String>
                val cartoonIdInput = arg3 as androidx.compose.runtime.MutableState<String>
                modeState.intValue = 2
                dramaIdInput.value = ""
                cartoonIdInput.value = ""
            }

            2 -> {
                val onRun = arg1 as (String, String) -> Unit
                val dramaIdInput = arg2 as androidx.compose.runtime.MutableState<String>
                val cartoonIdInput = arg3 as androidx.compose.runtime.MutableState<String>
                onRun(dramaIdInput.value, cartoonIdInput.value)
            }

            3 -> {
                val dialog = arg1 as Dialog
                val activity = arg2 as ComicReaderActivity
                val chapter = arg3 as ComicChapter
                // Closes the dialog and chapter list, resets reading state to the chosen chapter,
                // then reloads chapters from that number with the reader's current scroll mode.
                dialog.dismiss()
                activity.hideChapterList()
                activity.resetReadingState(chapter.chapterNum)
                activity.viewModel.reloadChapters(chapter.chapterNum, isScrollReadMode = activity.isScrollReadMode())
            }

            4 -> {
                val onConfirm = arg1 as (List<Int>) -> Unit
                val selected = arg2 as androidx.compose.runtime.MutableState<Set<Int>>
                val onDismiss = arg3 as () -> Unit
                // Sorting gives ascending ids, e.g. {5, 2, 9} becomes [2, 5, 9]. onDismiss runs
                // only after the confirm callback returns.
                onConfirm(selected.value.sorted())
                onDismiss()
            }

            5 -> {
                val vm = arg1 as FeedbackHistoryViewModel
                val record = arg2 as FeedbackRecord
                val showDetail = arg3 as androidx.compose.runtime.MutableState<FeedbackRecord?>
                // The sheet closes even when the record is skipped below.
                showDetail.value = null
                // Records with id 0 or below only close the sheet.
                if (record.id <= 0) return
                val currentThreadId = vm.uiState.value.currentThreadId
                // Reopening the thread that is already current launches nothing; any other id
                // refreshes that thread.
                if (currentThreadId != record.id) {
                    vm.viewModelScope.launch {
                        vm.threadRefreshCoroutine(record.id)
                    }
                }
            }

            6 -> {
                val vm = arg1 as FindContentViewModel
                val record = arg2 as FindCartoonRecord
                val showRecordSheet = arg3 as androidx.compose.runtime.MutableState<FindCartoonRecord?>
                showRecordSheet.value = null
                // Same id guard as tag 5. Removal uses the mode read from the state at this
                // moment.
                if (record.id <= 0) return
                val uiState = vm.stateFlow.value
                if (uiState.cartoonId != record.id) {
                    vm.viewModelScope.launch {
                        vm.removeRecordCoroutine(uiState.mode, record.id)
                    }
                }
            }

            7 -> {
                val uiState = arg1 as State<PromoteUiState>
                val context = arg2 as Context
                val vm = arg3 as PromoteViewModel
                val inviteLink = uiState.value.inviteCode
                // An empty code returns before touching the clipboard, the toast or the share
                // report.
                if (inviteLink.isEmpty()) return
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("邀请链接", inviteLink))
                Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show()
                vm.viewModelScope.launch {
                    // The share is reported as "copy" only after the clipboard write and the
                    // toast.
                    vm.shareActionCoroutine("copy")
                }
            }

            8 -> {
                val context = arg1 as Context
                val inviteCode = arg2 as String
                val onInviteReward = arg3 as (String) -> Unit
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("邀请链接", inviteCode))
                Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show()
                onInviteReward("copy")
            }

            9 -> {
                val onProgress = arg1 as (Any, Any, Int) -> Unit
                val exoPlayer = arg2 as androidx.compose.runtime.MutableState<ExoPlayer?>
                val item = arg3 as TheaterFeedItem
                // Position is sent in whole seconds, truncated: 12,999 ms gives 12, and no player
                // gives 0.
                val position = exoPlayer.value?.let { player -> (player.currentPosition / 1000).toInt() } ?: 0
                onProgress(item.dramaId, item.episodeNum, position)
            }

            else -> {
                val exoPlayer = arg1 as androidx.compose.runtime.MutableState<ExoPlayer?>
                val videoProgress = arg2 as androidx.compose.runtime.MutableState<Float>
                val dragging = arg3 as androidx.compose.runtime.MutableState<Boolean>
                exoPlayer.value?.let { player ->
                    val target = (videoProgress.value * player.duration).toLong()
                    player.seekTo(target)
                }
                // The drag flag is cleared even when there is no player.
                dragging.value = false
            }
        }
    }
}
