/*
 * Resume frame for DramaRepository.getHotKeywords. It saves the resume value, flags label and
 * re-enters the owner with itself as the continuation. A finished outcome is wrapped in a Result.
 */
package ads;

import intrinsics.CoroutineSingletons;
import result.Result;
import app.model.Continuation;
import coroutines.CoroutineImpl;

public final class ExtendsContinuation extends CoroutineImpl {
    /**
     * item, key and index are public and are never written in this class.
     */
    public DramaRepository item;
    public String key;
    public int label;
    public final DramaRepository owner;
    public Object result;
    public int index;

    public ExtendsContinuation(DramaRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set without touching the step bits: 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.getHotKeywords(0, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
