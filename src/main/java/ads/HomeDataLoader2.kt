/*
 * Builds the home screen data, preferring a cached archive keyed by the preference cache key.
 * Otherwise it loads banners, the column index and recommendations concurrently in the caller's
 * scope. Each indexed column is then fetched concurrently and split into drama and comic lists by
 * content type, and categories are added last.
 */
package ads

import app.domain.DomainManager
import com.elrovan.bridge.NativeBridge
import com.elrovan.data.model.HomeColumn
import com.elrovan.data.model.HomeData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class HomeDataLoader2(private val repository: DramaRepository) {
    suspend operator fun invoke(scope: CoroutineScope): HomeData? {
        val pm = repository.preferenceManager
        val domain = pm.getCacheKey()

        val cached = try {
            repository.loadHomeDataFromHomeZip(domain)
        } catch (e: Exception) {
            e.message
            null
        }
        // A cached result returns early, so none of the loaders below run.
        if (cached != null) return cached

        val bannersDeferred = scope.async { BannerLoader(repository, domain).load() }
        val indexDeferred = scope.async { ColumnIndexLoader(repository, domain).load() }
        val recsDeferred = scope.async { with(StaticRecommendLoader(repository, domain)) { invoke() } }

        val banners = bannersDeferred.await()
        val index = indexDeferred.await()
        val recommend = recsDeferred.await()

        // Recommendations alone are not enough, so the result is null only when both the banners
        // and the index are missing.
        if (banners == null && index == null) return null

        val fetched = if (index != null && index.columns.isNotEmpty()) {
            val base = DomainManager.getDomainCandidates().firstOrNull()
                ?: NativeBridge.getLabel()
                ?: "https://static.example"
            val basePath = base.trimEnd('/')
            // Awaiting in index order keeps the column order, and columns whose loader returns
            // null are dropped.
            index.columns.map { item ->
                scope.async { with(ColumnContentLoader(basePath, item, repository)) { invoke() } }
            }.mapNotNull { it.await() }
        } else {
            emptyList()
        }
        // Content type 1 goes only to comic columns and type 2 only to drama columns, while any
        // other type, such as 0, goes to both.
        val columns = fetched.filter { it.first.contentType != 1 }
            .map { (item, dramas) -> HomeColumn(item.name, dramas, item.gender) }
        val leftColumns = fetched
            .filter { it.first.contentType != 2 }
            .map { (item, dramas) -> HomeColumn(item.name, dramas, item.gender) }
        // A nonzero code, null data or a thrown error all yield an empty list rather than failing
        // the whole load.
        val categories = try {
            repository.apiService.getCategories()
                .let { if (it.code == 0) it.data else null } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        val homeData = HomeData(
            banners = banners ?: emptyList(),
            categories = categories,
            recommend = recommend ?: emptyList(),
            dramaColumns = columns,
            comicColumns = leftColumns,
        )

        return homeData
    }
}
