/*
 * Builds the card shell of the player feedback dialog and passes every captured feedback value to
 * PlayerFeedbackContent as the card's content. The class holds no state of its own. The draft,
 * sending and error states belong to the caller and are passed on as the same objects, so changes
 * to them reach the inner content directly.
 */
package app.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elrovan.ui.screens.feedback.FeedbackViewModel

/**
 * 意见反馈弹窗（PlayerFeedbackDialog）的卡片外壳
 */
internal class FeedbackDialogContent(
    private val cardColor: androidx.compose.ui.graphics.Color,
    private val feedbackText: String,
    private val maxLength: Int,
    private val feedbackId: Long,
    private val createdAt: Long,
    private val updatedAt: Long,
    private val submittedAt: Long,
    private val onSubmit: () -> Unit,
    private val images: List<*>,
    private val minHeight: Long,
    private val maxHeight: Long,
    private val draftState: MutableState<*>,
    private val sendingState: MutableState<*>,
    private val errorState: State<*>,
    private val feedbackViewModel: FeedbackViewModel
) : @Composable () -> Unit {

    /**
     * Each call builds a new PlayerFeedbackContent from the captured values. To change what the
     * form shows, change the constructor arguments or the states passed in.
     */
    @Composable
    override fun invoke() {
        // The card takes 88% of the available width and its height follows its content. It is
        // filled with cardColor and has 20dp rounded corners and 8dp elevation.
        Card(
            modifier = Modifier
                .fillMaxWidth(0.88f)
                .wrapContentHeight(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = cardColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
            content = PlayerFeedbackContent(
                feedbackText,
                maxLength,
                feedbackId,
                createdAt,
                updatedAt,
                submittedAt,
                onSubmit,
                images,
                minHeight,
                maxHeight,
                draftState,
                sendingState,
                errorState,
                feedbackViewModel
            )
        )
    }
}
