/*
 * Fetches one page of a keyword search and wraps the page data in a Result. Nothing is cached, and
 * API exceptions are not caught.
 */
package ads

import com.elrovan.data.model.Drama
import com.elrovan.data.model.PageData

class SearchFetcher(private val page: Int, private val owner: DramaRepository, private val keyword: String) {
    suspend operator fun invoke(): Result<PageData<Drama>> {
        // Third search parameter is left at its default value
        val r = owner.apiService.search(keyword, page)
        return if (r.code == 0 && r.data != null) Result.success(r.data) else Result.failure(Exception(r.message))
    }
}
