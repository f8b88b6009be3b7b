/*
 * Returns one page of a category's comics from the static API, unwrapped and uncached.
 */
package ads

class CategoryComicsCoroutine(
    private val page: Int,
    private val categoryId: Long,
    private val repository: ComicRepository,
) {

    suspend operator fun invoke(): Any {
        return repository.staticApi.getCategoryComics(categoryId, page)
    }
}
