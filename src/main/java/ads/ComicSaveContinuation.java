/*
 * Resume frame for the static ComicRepository.hasComicUpdated, with the owner passed explicitly.
 * The method's return value goes back unwrapped, whether it is the suspension marker or a finished
 * value.
 */
package ads;

import app.model.Continuation;
import coroutines.CoroutineImpl;
import com.elrovan.data.model.Comic;

public final class ComicSaveContinuation extends CoroutineImpl {
    /**
     * comic and cursor are public and are never set in this class.
     */
    public Comic comic;
    public ComicRepository cursor;
    public Object result;
    public int label;
    public final ComicRepository owner;

    public ComicSaveContinuation(ComicRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set and the step in the low bits survives, so 2 becomes 0x80000002.
        label |= Integer.MIN_VALUE;
        return ComicRepository.hasComicUpdated(owner, 0L, null, this);
    }
}
