/*
 * Resume frame for AdRepository.fetchAdConfig. It stores the resume value, flags label and calls
 * the owner again with itself as the continuation. A non-suspended outcome is boxed in a Result.
 */
package ads;

import intrinsics.CoroutineSingletons;
import result.Result;
import data.Payload;
import app.model.Continuation;
import coroutines.CoroutineImpl;

public final class ElseContinuation extends CoroutineImpl {
    public Object result;
    /**
     * cursor, item and data are public and are never assigned in this class.
     */
    public long cursor;
    public AdRepository item;
    public int label;
    public final AdRepository owner;
    public Payload data;

    public ElseContinuation(AdRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and leaves the step readable in the low bits, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchAdConfig(this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
