/*
 * Wraps one chapter id and forwards it to the repository's comic zip download.
 */
package ads

class ChapterPagesDelegate(
    private val repository: ComicRepository,
    private val chapterId: Long
) {

    suspend operator fun invoke() = repository.downloadComicZip(chapterId)

}
