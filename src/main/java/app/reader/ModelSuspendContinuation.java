/*
 * Continuation used when the view model's fetchChapterPages suspend call resumes. invokeSuspend
 * stores the incoming result, sets the sign bit of label and re-enters fetchChapterPages with
 * itself as the continuation.
 */
package app.reader;

import com.elrovan.ui.reader.ComicReaderActivityViewModel;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelSuspendContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ComicReaderActivityViewModel model;

   public ModelSuspendContinuation(ComicReaderActivityViewModel model, Continuation continuation) {
      super(continuation);
      this.model = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object value = this.model.fetchChapterPages(0, null, this);
      // If the call suspends again, the marker is passed up unchanged; otherwise the value is
      // wrapped in a Result.
      if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return value;
      }
      return new Result(value);
   }
}
