/*
 * Resume frame for ComicRepository.loadCategories. It saves the resume value, flags label and
 * re-enters the owner with itself as the continuation. A finished outcome is wrapped in a Result.
 */
package ads;

import intrinsics.CoroutineSingletons;
import result.Result;
import app.model.Continuation;
import coroutines.CoroutineImpl;

public final class CaseQueryContinuation extends CoroutineImpl {
    public Object result;
    public int label;
    public final ComicRepository owner;

    public CaseQueryContinuation(ComicRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit without disturbing the step bits, so 1 turns into 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.loadCategories(this);
        // Any outcome except COROUTINE_SUSPENDED, including null, becomes a new Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
