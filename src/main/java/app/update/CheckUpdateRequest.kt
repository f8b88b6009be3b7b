/*
 * Wraps one update-check call to ApiService, always sending platform 1 with the version code given
 * at construction.
 */
package app.update

import com.elrovan.data.api.ApiService
import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.AppVersion

class CheckUpdateRequest(
    private val apiService: ApiService,
    private val versionCode: Int
) {
    suspend fun run(): ApiResponse<AppVersion> {
        return apiService.checkUpdate(platform = 1, versionCode = versionCode)
    }
}
