/*
 * Wraps one ApiService, and the Kotlin null check in the constructor throws before the field is
 * ever assigned.
 */
package ads;

import com.elrovan.data.api.ApiService;
import kotlin.jvm.internal.Intrinsics;

public final class ApiServiceHolder {

    public final ApiService apiService;

    public ApiServiceHolder(ApiService apiService) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }
}
