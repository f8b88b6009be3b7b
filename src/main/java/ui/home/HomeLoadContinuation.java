/*
 * Continuation object for HomeViewModel.fetchHomeData. It holds the suspend label, an items list
 * and the last resumed result. On resume it stores the result, sets the top bit of label, and
 * calls fetchHomeData again with itself and six nulls.
 */
package ui.home;

import com.elrovan.ui.screens.home.HomeViewModel;

import java.util.List;

public final class HomeLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;
    public List items;
    public Object result;
    public final HomeViewModel viewModel;

    public HomeLoadContinuation(HomeViewModel homeViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.fetchHomeData(this.viewModel, null, null, null, null, null, null, this);
    }
}
