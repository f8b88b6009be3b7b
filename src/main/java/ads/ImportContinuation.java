/*
 * Resume frame for the static ComicRepository.fetchWithCache, with the owner passed explicitly. It
 * keeps many public slots (block, decoder, name, path, title, the onSuccess and onError callbacks,
 * value), none of which it sets itself. On resume it records the incoming value, flags label and
 * wraps any non-suspended outcome in a Result.
 */
package ads;

import intrinsics.CoroutineSingletons;
import result.Result;
import app.model.Continuation;
import coroutines.CoroutineImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ImportContinuation extends CoroutineImpl {
    public Function2 block;
    public ZipDecryptor decoder;
    public String name;
    public Function1 onError;
    public Function1 onSuccess;
    public String path;
    public Object result;
    public String title;
    public Object value;
    public final ComicRepository owner;
    public Object input;
    public int label;

    public ImportContinuation(ComicRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is stored in input; the result field is not written here.
        this.input = result;
        // Sets the sign bit and keeps the step bits, so 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        Object outcome = ComicRepository.fetchWithCache(owner, null, 0L, null, null, null, null, null, null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
