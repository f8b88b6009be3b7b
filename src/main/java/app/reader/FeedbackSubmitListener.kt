/*
 * Handles the submit click of a chapter-error feedback dialog. It reads the description field and
 * builds a multi-line report from the chosen issue type and the comic, chapter and page details.
 * It then launches the submission in the view model's scope, shows a toast and dismisses the
 * dialog. The one index in selectedTypeRef picks from both issueTypeNames and issueTypes.
 */
package app.reader

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FeedbackSubmitListener(
    val view: android.view.View,
    val issueTypeNames: Array<String>,
    val selectedTypeRef: kotlin.jvm.internal.Ref.IntRef,
    val readerActivity: com.elrovan.ui.reader.ComicReaderActivity,
    val chapterTitle: String,
    val chapterOrder: Int,
    val pageNumber: Int,
    val uiState: app.reader.ComicReaderUiState,
    val comicId: Long,
    val issueTypes: IntArray,
    val dialog: android.app.Dialog
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        val description = view.findViewById<android.widget.EditText>(com.manlecheng.app.R.id.et_description)!!.text.toString().trim()
        // selectedTypeRef.element must be a valid index into both issueTypeNames and issueTypes,
        // or this line and the lookup below throw.
        val selectedType = issueTypeNames[selectedTypeRef.element]
        val cartoonId = readerActivity.comicId
        val descriptionPart = if (description.isNotEmpty()) "描述: $description" else ""
        val message = buildString {
            append("【章节错误】")
            append("类型: $selectedType")
            append("\n漫画ID: $cartoonId")
            append("\n章节: $chapterTitle")
            append("\n排序ID: $chapterOrder")
            append("\n页码: $pageNumber")
            // With an empty description the message ends in a newline followed by nothing.
            append("\n$descriptionPart")
        }
        val vm = readerActivity.viewModel
        val ctx = readerActivity.comicId
        val cartoonIdForReport = uiState.comicTitle
        val typeForReport = issueTypes[selectedTypeRef.element]
        // The submission runs asynchronously, so the toast and dismiss below happen without
        // waiting for its outcome.
        vm.viewModelScope.launch { SubmitFeedbackContinuation(2, message, typeForReport, ctx, cartoonIdForReport, comicId, chapterTitle, vm).submit() }
        Toast.makeText(readerActivity, "反馈已提交，感谢您的反馈！", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
