/*
 * Resume frame for ActivityRepository.fetchInviteList. It saves the resume value, flags label and
 * calls the owner again with itself as the continuation. A finished outcome is boxed in a Result.
 */
package ads;

import intrinsics.CoroutineSingletons;
import result.Result;
import app.model.Continuation;
import coroutines.CoroutineImpl;

public final class ForLoadContinuation extends CoroutineImpl {
    public Object result;
    public int label;
    public final ActivityRepository owner;

    public ForLoadContinuation(ActivityRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the step bits, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchInviteList(0, this);
        // The suspension marker is returned as is; every other outcome, null included, is wrapped.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
