/*
 * Resumes the static DramaRepository.loadDramaDetail, passing the owning repository explicitly
 * along with itself. It returns that call's result, suspension marker included, without wrapping
 * it.
 */
package ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StaticLoadContinuation extends ContinuationImpl {
    public StaticLoadContinuation(DramaRepository receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    public long timestamp;
    public Object result;
    public DramaRepository repo;
    /**
     * Sign bit set on resume; OR-ing with Integer.MIN_VALUE turns label 1 into 0x80000001 while
     * keeping the low bits.
     */
    public int resumeLabel;
    public final DramaRepository owner;
    
@Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the call as resumed for the suspend function's state machine
        this.resumeLabel |= Integer.MIN_VALUE;
        // The owner goes in as an ordinary argument because the method is static.
        return DramaRepository.loadDramaDetail(this.owner, 0L, this);
    }
}
