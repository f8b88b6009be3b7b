/*
 * Returns the static API's categories response directly, with no unwrapping or caching.
 */
package ads

class StaticCategoriesFetcher(private val owner: ComicRepository) {
    suspend operator fun invoke() = owner.staticApi.getCategories()
}
