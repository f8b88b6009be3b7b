/*
 * Acts as one function type whose behaviour is chosen by id. The four companion instances are
 * shared, so the same objects serve as placeholder list content, content types and a load-state
 * updater.
 */
package app.search.compose

import androidx.compose.foundation.lazy.LazyListScope
import app.search.compose.FilterOption as SearchLoadState

// id 0: placeholder row content, 1 and 2: empty content types, 3: marks a load state as loading
public class `SearchRowFactory`(
    private val id: Int,
) : (Any?) -> Any? {
  public override operator fun invoke(arg: Any?): Any? {
    when (id) {
      0 -> {
        val scope: LazyListScope = arg as LazyListScope
        // Emits five placeholder rows drawn by one shared item lambda.
        scope.items(5, itemContent = SearchItemsLambda.Instance)
        return Unit
      }
      // Every row in these lists gets the same null content type.
      1, 2 -> return null
      else -> {
        val loadState: SearchLoadState = arg as SearchLoadState
        // Any other id returns a copy of the state with isLoading set and errorMessage cleared,
        // leaving its other fields unchanged.
        return loadState.copy(isLoading = true, errorMessage = null)
      }
    }
  }

  public companion object {
    @JvmField
    public val lazyRowContent: SearchRowFactory = SearchRowFactory(0)

    @JvmField
    public val suggestionContentType: SearchRowFactory = SearchRowFactory(1)

    @JvmField
    public val historyContentType: SearchRowFactory = SearchRowFactory(2)

    @JvmField
    public val startLoading: SearchRowFactory = SearchRowFactory(3)
  }
}
