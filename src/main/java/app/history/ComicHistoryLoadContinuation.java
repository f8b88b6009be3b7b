/*
 * Holds the suspended state of ComicHistoryViewModel.loadHistory between resumptions. On resume it
 * stores the incoming result, marks the label and calls loadHistory again with itself, so
 * loadHistory can continue from the saved label.
 */
package app.history;

import com.elrovan.ui.screens.history.ComicHistoryViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ComicHistoryLoadContinuation extends ContinuationImpl {
        /**
         * Mutable fields written and read by loadHistory across suspensions; only the label and
         * the result are touched here.
         */
        public boolean forceRefresh;
        public Object result;
        public int label;
        public ComicHistoryViewModel historyModel;
        public String pendingTitle;
        public final ComicHistoryViewModel viewModel;

        public ComicHistoryLoadContinuation(final ComicHistoryViewModel comicHistoryViewModel, final Continuation continuation) {
            super(continuation);
            this.viewModel = comicHistoryViewModel;
        }

        @Override
        public final Object invokeSuspend(final Object o) {
            this.result = o;
            // Setting the sign bit of label is the Kotlin coroutine signal that this call is a
            // resumption. It lets loadHistory recognise and reuse this continuation instead of
            // wrapping a new one.
            this.label |= Integer.MIN_VALUE;
            // Re-enters loadHistory with this object as its continuation.
            return this.viewModel.loadHistory(null, false, this);
        }
    
}
