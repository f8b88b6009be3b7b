/*
 * Registers PrimitiveWrapperFactory.instance with CacheEntryProvider and, outside restricted mode,
 * two BannerListener instances built with 10 and 11. The static initializer runs registerAll once
 * when the class is first loaded, and callers may also call it directly.
 */
package app.crypto2;

import app.config.RegistrationMode;
import app.keys.BannerListener;
import app.primitives.CacheEntryProvider;
import app.proto.ConfigProto;

import java.security.GeneralSecurityException;

public abstract class PrimitiveRegistry
{
    static
    {
        new BannerListener(10);
        new BannerListener(11);
        final int configNameFieldNumber = ConfigProto.CONFIG_NAME_FIELD_NUMBER;
        try
        {
            registerAll();
        }
        catch (final GeneralSecurityException cause)
        {
            // A checked exception cannot leave a static block, so a registration failure is
            // rethrown as ExceptionInInitializerError and the class fails to load.
            throw new ExceptionInInitializerError(cause);
        }
    }

    public static void registerAll() throws GeneralSecurityException
    {
        CacheEntryProvider.registerWrapper(PrimitiveWrapperFactory.instance);
        // In restricted mode only the wrapper is registered
        if (RegistrationMode.restricted.get())
        {
            return;
        }
        CacheEntryProvider.register(new BannerListener(10), true);
        CacheEntryProvider.register(new BannerListener(11), true);
    }
}
