package app.ui.main

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.signing.SignatureState
import app.update.DownloadProgress
import app.update.UpdateManager

/**
 * State factories and callbacks used by the main activity's composition.
 * Kinds 3/4 create a content type state, kind 5 the feature flags, kind 12 a default
 * state and kinds 10/11/13 an int state. Kind 0 resets the update dialog, kind 2
 * dismisses the soft signature issue; every other kind does nothing.
 */
class DefaultStateFactory(private val kind: Int) : () -> Any? {

    // fresh mutable state for the state kinds
    private fun createState(): MutableState<*> {
        // Kinds 3 and 4 share the COMIC default. Kind 5 starts with both features enabled.
        return when (kind) {
            3, 4 -> mutableStateOf(ContentType.COMIC)
            5 -> mutableStateOf(FeatureState(true, true))
            else -> mutableStateOf(setOf(0))
        }
    }

    // fresh int state starting at 0
    private fun createSavableIntState(): MutableIntState = mutableIntStateOf(0)

    /**
     * The return type depends on the kind: MutableState, MutableIntState, or Unit for callback
     * kinds. Callers must cast to what their kind returns.
     */
    override fun invoke(): Any? = when (kind) {
        3, 4, 5, 12 -> createState()
        10, 11, 13 -> createSavableIntState()
        else -> clearCaches()
    }

    // kind 0 clears the update state; kind 2 clears the soft signature issue.
    private fun clearCaches() {
        // Kinds 1, 6–9, 14 and 15 reach here and do nothing.
        when (kind) {
            0 -> clearUpdateState()
            2 -> clearSoftIssueState()
            else -> Unit
        }
    }

    /**
     * Same reset as the update dialog's dismiss: no release info and idle download progress.
     */
    private fun clearUpdateState() {
        UpdateManager.updateState.value = null
        UpdateManager.downloadState.value = DownloadProgress.Idle
    }

    private fun clearSoftIssueState() {
        SignatureState.softIssueState.value = null
    }

    /**
     * One shared instance per kind 0–15. Behaviour follows the kind number, not the name;
     * comicStateInstance (kind 0) resets the update state.
     */
    companion object {
        val comicStateInstance = DefaultStateFactory(0)
        val pageStateInstance = DefaultStateFactory(1)
        val cacheClearInstance = DefaultStateFactory(2)
        val rememberedComicState = DefaultStateFactory(3)
        val comicStateInstanceB = DefaultStateFactory(4)
        val pairStateInstance = DefaultStateFactory(5)
        val intStateInstance = DefaultStateFactory(6)
        val intStateInstanceB = DefaultStateFactory(7)
        val cacheClearInstanceB = DefaultStateFactory(8)
        val cacheClearInstanceC = DefaultStateFactory(9)
        val intStateInstanceC = DefaultStateFactory(10)
        val intStateInstanceD = DefaultStateFactory(11)
        val comicStateInstanceC = DefaultStateFactory(12)
        val intStateInstanceE = DefaultStateFactory(13)
        val cacheClearInstanceD = DefaultStateFactory(14)
        val cacheClearInstanceE = DefaultStateFactory(15)
    }
}
