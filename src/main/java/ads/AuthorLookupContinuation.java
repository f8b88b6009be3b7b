/*
 * Resumes DramaRepository.getHomeData after a suspension. The resumption value goes into result,
 * the label is flagged, and getHomeData is called again with this object as its continuation.
 */
package ads;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthorLookupContinuation extends ContinuationImpl {
    public AuthorLookupContinuation(DramaRepository receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    public String key;
    public Object result;
    public DramaRepository repo;
    /**
     * Only the sign bit changes on resume; for example, label 2 becomes 0x80000002.
     */
    public int resumeLabel;
    public final DramaRepository owner;
    
@Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the call as resumed for the suspend function's state machine
        this.resumeLabel |= Integer.MIN_VALUE;
        Object fetchResult = this.owner.getHomeData(this);
        // The suspension marker is passed through unboxed, because wrapping it would present a
        // still-suspended call as a finished value.
        if (fetchResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchResult;
        }
        return new Result(fetchResult);
    }
}
