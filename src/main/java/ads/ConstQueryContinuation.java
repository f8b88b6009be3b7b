/*
 * Resume frame for DramaRepository.getCategories. It saves the resume value, flags label and
 * re-enters the owner with itself as the continuation. A non-suspended outcome is wrapped in a
 * Result.
 */
package ads;

import intrinsics.CoroutineSingletons;
import result.Result;
import app.model.Continuation;
import coroutines.CoroutineImpl;

public final class ConstQueryContinuation extends CoroutineImpl {
    /**
     * cursor and key are public and are never written in this class.
     */
    public DramaRepository cursor;
    public Object result;
    public int label;
    public String key;
    public final DramaRepository owner;

    public ConstQueryContinuation(DramaRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the step bits, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.getCategories(this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
