/*
 * Wraps streams using the primitive set that PrimitiveWrapperFactory stores. Output calls go
 * straight to the primary entry's primitive, cast to PromoteUiState. Input is deferred into an
 * unresolved NameCardContent that holds the set, a source that supports mark, and a private copy
 * of the extra bytes.
 */
package app.crypto2;

import app.primitives.GdtExtraHelper;
import app.primitives.PromoteUiState;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

public final class StreamingPrimitiveWrapper implements PromoteUiState
{
    public GdtExtraHelper primitiveSet;
    
    @Override
    public final InputStream wrapInputStream(final InputStream inputStream, final byte[] array) {
        final NameCardContent content = new NameCardContent();
        content.resolved = false;
        content.resolvedStream = null;
        content.primitiveSet = this.primitiveSet;
        // The source must support mark/reset so it can be re-read
        if (inputStream.markSupported()) {
            content.source = inputStream;
        }
        else {
            content.source = new BufferedInputStream(inputStream);
        }
        // Marking with Integer.MAX_VALUE keeps every byte from the start reachable by reset,
        // however much is read later.
        content.source.mark(Integer.MAX_VALUE);
        // Cloned so that later writes to the caller's array cannot change what the stream sees.
        content.extraData = array.clone();
        return content;
    }
    
    @Override
    public final OutputStream wrapOutputStream(final FileOutputStream fileOutputStream, final byte[] array) throws IOException, GeneralSecurityException {
        return ((PromoteUiState)this.primitiveSet.primary.primitive).wrapOutputStream(fileOutputStream, array);
    }
}
