/*
 * Continuation for DramaRepository.getDramas. Unlike its siblings, it keeps the resumption value
 * in input and the owner in repository. It flags the label and calls getDramas again with itself.
 */
package ads;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenRefreshContinuation extends ContinuationImpl {
    public TokenRefreshContinuation(DramaRepository receiver, Continuation completion) {
        super(completion);
        this.repository = receiver;
    }

    /**
     * This class never reads or writes these public fields or repo and id; only input, resumeLabel
     * and repository are used here.
     */
    public String firstKey;
    public String secondKey;
    public String thirdKey;
    public int firstNumber;
    public int secondNumber;
    public DramaRepository repo;
    public Object input;
    public Long id;
    public int resumeLabel;
    public final DramaRepository repository;
    
@Override
    public final Object invokeSuspend(Object value) {
        // input plays the role that result plays in the sibling continuations.
        this.input = value;
        // Flag the call as resumed for the suspend function's state machine
        this.resumeLabel |= Integer.MIN_VALUE;
        Object result = this.repository.getDramas(0, 0, null, null, null, this);
        // The suspension marker is passed through bare; a finished value is boxed in kotlin.Result
        // for the completion.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return new Result(result);
    }
}
