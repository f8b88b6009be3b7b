/*
 * Gives Media3 a `DataSource.Factory` that builds a new `HlsKeyDataSource` from the stored context
 * on every call, so no open state is shared between requests.
 */
package com.elrovan.player;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.media3.datasource.DataSource;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class HlsKeyDataSourceFactory implements DataSource.Factory {
    public final Context _boxedContext;

    public HlsKeyDataSourceFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this._boxedContext = context;
    }

    @Override
    public final DataSource createDataSource() {
        return new HlsKeyDataSource(this._boxedContext);
    }
}
