/*
 * Supplier whose get forwards to one of sixteen ValueProviders methods, chosen by the index fixed
 * at construction. Indexes 0 through 14 map in order to provideFirst through provideFifteenth. Any
 * other value, including negatives and 15 or above, goes to provideFallback. Each get call invokes
 * the provider again, so whether values are shared is up to ValueProviders.
 */
package util.supplier;

import com.app.provider.ValueProviders;

import java.util.function.Supplier;

public final class IndexedSupplier implements Supplier {
    public final int index;

    public IndexedSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return ValueProviders.provideFirst();
            case 1:
                return ValueProviders.provideSecond();
            case 2:
                return ValueProviders.provideThird();
            case 3:
                return ValueProviders.provideFourth();
            case 4:
                return ValueProviders.provideFifth();
            case 5:
                return ValueProviders.provideSixth();
            case 6:
                return ValueProviders.provideSeventh();
            case 7:
                return ValueProviders.provideEighth();
            case 8:
                return ValueProviders.provideNinth();
            case 9:
                return ValueProviders.provideTenth();
            case 10:
                return ValueProviders.provideEleventh();
            case 11:
                return ValueProviders.provideTwelfth();
            case 12:
                return ValueProviders.provideThirteenth();
            case 13:
                return ValueProviders.provideFourteenth();
            case 14:
                return ValueProviders.provideFifteenth();
            default:
                return ValueProviders.provideFallback();
        }
    }
}
