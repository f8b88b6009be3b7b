package app.signing;

import flow.MutableValueFlow;
import flow.SignalFlowWrapper;
import flow.StateFlowFactory;

/**
 * Process-wide signature status held in static flows. A recorded rejection outranks a soft issue.
 */
public abstract class SignatureState {

    /** Challenge rejection state. */
    public static final MutableValueFlow challengeState = StateFlowFactory.create(null);
    public static final SignalFlowWrapper challengeFlow = new SignalFlowWrapper(challengeState);

    /** Soft issue. */
    public static final MutableValueFlow softIssueState = StateFlowFactory.create(null);
    public static final SignalFlowWrapper softIssueFlow = new SignalFlowWrapper(softIssueState);

    /** Current signature validity. */
    public static final MutableValueFlow validState = StateFlowFactory.create(false);

    /** Detailed reason for current status. */
    public static final MutableValueFlow reasonState = StateFlowFactory.create(null);

    /** Whether signature initialization has completed. */
    public static final MutableValueFlow readyState = StateFlowFactory.create(false);
    public static final SignalFlowWrapper readyFlow = new SignalFlowWrapper(readyState);

    /**
     * With no rejection recorded this is false. The 100 matches RequestIdentity's fixed
     * appVersionCode.
     */
    public static boolean isUsable() {
        RejectionInfo info = (RejectionInfo) challengeState.getValue();
        if (info == null) return false;
        // True when the rejection carries an update URL and requires a version above 100.
        return info.updateUrl.length() > 0 && 100 < info.minVersion;
    }

    public static boolean hasSoftIssue() {
        return softIssueState.getValue() != null;
    }

    public static SignalFlowWrapper getChallengeFlow() {
        return challengeFlow;
    }

    /**
     * Clears any soft issue, since a rejection supersedes it. readyState is left unchanged.
     */
    public static void markRejected(int minVersion, String updateUrl, String message) {
        SignatureState.validState.setValue(false);
        SignatureState.reasonState.setValue("signature_rejected");
        SignatureState.challengeState.setValue(new RejectionInfo(updateUrl, minVersion, message));
        SignatureState.softIssueState.setValue(null);
    }

    /**
     * Ignored once a rejection is recorded, so a soft issue never replaces it.
     */
    public static void markSoftIssue(String message, String code) {
        if (SignatureState.challengeState.getValue() != null) return;
        SignatureState.validState.setValue(false);
        SignatureState.reasonState.setValue("signature_soft_issue");
        SignatureState.softIssueState.setValue(new SoftIssue(message, code));
    }

    /**
     * Sets ready to true even on failure, so anything waiting on readyFlow is released with the
     * failure reason.
     */
    public static void markInitFailed() {
        SignatureState.validState.setValue(false);
        SignatureState.reasonState.setValue("signature_init_failed");
        SignatureState.readyState.setValue(true);
    }
}
