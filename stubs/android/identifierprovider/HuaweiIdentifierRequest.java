// Stand-in for the OAID library's Huawei id lookup (identifierprovider.HuaweiIdentifierRequest): holds context and callback handler.
package identifierprovider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class HuaweiIdentifierRequest {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public HuaweiIdentifierRequest(Context context) {
        this.context = context;
    }
}
