/*
 * Holds process-wide signing status as Kotlin StateFlows: a rejection record, a soft issue, a
 * validity flag, a reason string and an init-ready flag. The mark methods update several flows
 * together and set precedence: a rejection clears any soft issue, and a soft issue is ignored
 * while a rejection is present. Read-only views are offered for collectors, but the mutable flows
 * are public as well.
 */
package app.signing;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class SignatureState {

    /** Challenge rejection state. */
    public static final MutableStateFlow<RejectionInfo> challengeState = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow<RejectionInfo> challengeFlow = FlowKt.asStateFlow(challengeState);

    /** Soft issue. */
    public static final MutableStateFlow<SoftIssue> softIssueState = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow<SoftIssue> softIssueFlow = FlowKt.asStateFlow(softIssueState);

    /** Current signature validity. */
    public static final MutableStateFlow<Boolean> validState = StateFlowKt.MutableStateFlow(false);

    /** Detailed reason for current status. */
    public static final MutableStateFlow<String> reasonState = StateFlowKt.MutableStateFlow(null);

    /** Whether signature initialization has completed. */
    public static final MutableStateFlow<Boolean> readyState = StateFlowKt.MutableStateFlow(false);
    public static final StateFlow<Boolean> readyFlow = FlowKt.asStateFlow(readyState);

    /**
     * Returns false when no rejection is recorded; a rejection from showError, with an empty URL
     * and minVersion 0, also yields false.
     */
    public static boolean isUsable() {
        RejectionInfo info = challengeState.getValue();
        if (info == null) return false;
        // True when the rejection carries an update URL and requires a version above 100.
        return info.updateUrl.length() > 0 && 100 < info.minVersion;
    }

    public static boolean hasSoftIssue() {
        return softIssueState.getValue() != null;
    }

    public static StateFlow<RejectionInfo> getChallengeFlow() {
        return challengeFlow;
    }

    /**
     * Validity and reason are set before the rejection is published, and any soft issue is cleared
     * so only the rejection remains.
     */
    public static void markRejected(int minVersion, String updateUrl, String message) {
        SignatureState.validState.setValue(false);
        SignatureState.reasonState.setValue("signature_rejected");
        SignatureState.challengeState.setValue(new RejectionInfo(updateUrl, minVersion, message));
        SignatureState.softIssueState.setValue(null);
    }

    public static void markSoftIssue(String message, String code) {
        // An existing rejection takes precedence, so soft issues are dropped while one is
        // recorded.
        if (SignatureState.challengeState.getValue() != null) return;
        SignatureState.validState.setValue(false);
        SignatureState.reasonState.setValue("signature_soft_issue");
        SignatureState.softIssueState.setValue(new SoftIssue(message, code));
    }

    /** Blocking error from the install check: shown like a rejection, with the message as reason. */
    public static void showError(String title, String message) {
        // Joins title and message with a full-width colon, e.g. title A and message B give A：B,
        // stored as the rejection message.
        markRejected(0, "", title + "：" + message);
    }

    public static void markInitFailed() {
        SignatureState.validState.setValue(false);
        SignatureState.reasonState.setValue("signature_init_failed");
        // readyState becomes true even on failure, so it signals that initialization finished, not
        // that it succeeded; validState stays false.
        SignatureState.readyState.setValue(true);
    }
}
