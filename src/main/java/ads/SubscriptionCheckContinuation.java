/*
 * Continuation for AccountRepository.register. Each resume stores the incoming value, flags the
 * label, and re-enters register with itself. A finished value is boxed into kotlin.Result.
 */
package ads;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubscriptionCheckContinuation extends ContinuationImpl {
    public SubscriptionCheckContinuation(AccountRepository receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    public String key;
    public Object result;
    public AccountRepository repo;
    public Object value;
    public int resumeLabel;
    public final AccountRepository owner;
    
@Override
    public final Object invokeSuspend(Object value) {
        // The parameter named value shadows the public field value, so only result receives the
        // resumption value and the field keeps whatever it held before.
        this.result = value;
        // Flag the call as resumed for the suspend function's state machine
        this.resumeLabel |= Integer.MIN_VALUE;
        Object fetchResult = this.owner.register(false, false, this);
        // The suspension marker stays unwrapped so the caller still sees a suspended call.
        if (fetchResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchResult;
        }
        return new Result(fetchResult);
    }
}
