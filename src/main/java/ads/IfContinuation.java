/*
 * Resume frame for AdRepository.claimComicReaderAdPass. It stores the resume value, flags label
 * and re-enters the owner with itself as the continuation. A non-suspended outcome is boxed in a
 * Result.
 */
package ads;

import intrinsics.CoroutineSingletons;
import result.Result;
import app.model.Continuation;
import coroutines.CoroutineImpl;

public final class IfContinuation extends CoroutineImpl {
    public Object result;
    public int label;
    public final AdRepository owner;

    public IfContinuation(AdRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the step in the low bits, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.claimComicReaderAdPass(0L, null, null, false, this);
        // COROUTINE_SUSPENDED passes through so the caller knows the work is still pending; other
        // outcomes are wrapped.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
