/*
 * Resumes a suspended TheaterRepository.reportProgress call. It stores the value it was resumed
 * with and flags its label as resumed. It then re-enters reportProgress with itself and returns
 * whatever comes back, including the suspension marker, without wrapping it.
 */
package ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArchiveSaveContinuation extends ContinuationImpl {
    public ArchiveSaveContinuation(TheaterRepository receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    public Object result;
    /**
     * OR-ing with Integer.MIN_VALUE sets only the sign bit, so label 1 becomes 0x80000001 and the
     * low bits survive.
     */
    public int resumeLabel;
    public final TheaterRepository owner;
    
@Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the call as resumed for the suspend function's state machine
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.reportProgress(0L, 0, this);
    }
}
