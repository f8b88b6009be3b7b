// Stand-in for the OAID library's Honor id lookup (identifierprovider.IdentifierRequest): holds context and callback handler.
package identifierprovider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class IdentifierRequest {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public IdentifierRequest(Context context) {
        this.context = context;
    }
}
