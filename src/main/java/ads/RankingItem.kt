package ads

import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicCategory
import com.elrovan.data.model.Drama

/** ComicRepository.loadCategories' items: the comic categories. */
typealias CategoryItem = ComicCategory

/** ComicRepository.loadChapter's items: the ranked comics. */
typealias RankingItem = Comic

/** ComicRepository.loadChapterPage's items: the ranked dramas (RankDataLoader shows them as dramas). */
typealias RankingChapterItem = Drama
