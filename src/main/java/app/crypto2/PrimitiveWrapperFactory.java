/*
 * Shared AdSceneConfigurer that turns a GdtExtraHelper holding a primary entry into a
 * StreamingPrimitiveWrapper. PrimitiveRegistry hands its single instance to CacheEntryProvider. It
 * reports PromoteUiState as both its input class and its wrapper class.
 */
package app.crypto2;

import java.security.GeneralSecurityException;

import app.primitives.AdSceneConfigurer;
import app.primitives.GdtExtraHelper;
import app.primitives.PromoteUiState;

public final class PrimitiveWrapperFactory implements AdSceneConfigurer
{
    public static final PrimitiveWrapperFactory instance;
    
    static {
        instance = new PrimitiveWrapperFactory();
    }
    
    @Override
    public final Class getWrapperInputClass() {
        return PromoteUiState.class;
    }
    
    @Override
    public final Class getWrapperClass() {
        return PromoteUiState.class;
    }
    
    @Override
    public final Object wrap(final GdtExtraHelper gdtExtraHelper) throws GeneralSecurityException {
        final StreamingPrimitiveWrapper streamingPrimitiveWrapper = new StreamingPrimitiveWrapper();
        // A set without a primary is rejected here, since the returned wrapper's wrapOutputStream
        // always dereferences primary.
        if (gdtExtraHelper.primary == null) {
            throw new GeneralSecurityException("Missing primary primitive.");
        }
        streamingPrimitiveWrapper.primitiveSet = gdtExtraHelper;
        return streamingPrimitiveWrapper;
    }
}
