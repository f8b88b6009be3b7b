/*
 * Continuation for DramaRepository2.replyToCartoon. It records the resumption value, marks the
 * label as resumed, and calls replyToCartoon again with itself.
 */
package ads;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListLoadContinuation extends ContinuationImpl {
    public ListLoadContinuation(DramaRepository2 receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    public Object result;
    public int resumeLabel;
    public final DramaRepository2 owner;
    
@Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the call as resumed for the suspend function's state machine
        this.resumeLabel |= Integer.MIN_VALUE;
        // replyToCartoon gets this object, carrying the saved result and the flagged label.
        Object fetchResult = this.owner.replyToCartoon(0L, null, this);
        // The suspension marker is returned unwrapped; a completed value is boxed into
        // kotlin.Result.
        if (fetchResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchResult;
        }
        return new Result(fetchResult);
    }
}
