/*
 * Draws one row of a lazy list for a given index, picking its layout by kind: a clickable search
 * suggestion, a search history entry or a notification card. Each public constructor fixes kind
 * and what source holds: a SearchViewModel for kinds 0 and 1, and a State read as
 * MessageCenterState for kind 2. invoke casts the list element and source to those types, so a
 * list holding the wrong element type fails the cast.
 */
package app.search.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.screens.search.SearchViewModel

import actions.BoundAction
import app.ui.compose2.DeferredAction
import app.message.ui.MessageCenterState
import app.message.ui.NotifyCard

// kind 0: query suggestions, 1: search history, 2: notification messages
public class SearchItemRenderer private constructor(
    private val kind: Int,
    private val `items`: List<*>,
    private val source: Any,
    private val onClick: Function1<*, *>,
    private val selectedState: MutableState<*>,
) {
  /**
   * Kind 0 takes the view model second. That order is the only thing that tells this overload
   * apart from the kind 1 constructor, which has the same parameter types.
   */
  public constructor(
    items: List<*>,
    viewModel: SearchViewModel,
    onClick: Function1<*, *>,
    selectedState: MutableState<*>,
  ) : this(0, items, viewModel, onClick, selectedState)

  /**
   * Kind 1 takes the same parameters as kind 0 but with the view model last. Passing the arguments
   * in the other order picks the suggestion layout instead.
   */
  public constructor(
    items: List<*>,
    onClick: Function1<*, *>,
    selectedState: MutableState<*>,
    viewModel: SearchViewModel,
  ) : this(1, items, viewModel, onClick, selectedState)

  /**
   * Kind 2 stores the State as source, and invoke reads its value as MessageCenterState.
   */
  public constructor(
    items: List<*>,
    onClick: Function1<*, *>,
    selectionState: State<*>,
    selectedState: MutableState<*>,
  ) : this(2, items, selectionState, onClick, selectedState)

  @Composable
  public operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // Only the constructors set kind, and they pass 0, 1 or 2, so this else branch is always the
    // notification card.
    when (kind) {
      0 -> {
        // index must lie within items, and the element must be query text or the String cast
        // fails.
        val query : String = items.get(index) as String
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = DeferredAction(query, source as SearchViewModel, onClick, selectedState, 4))
            .padding(vertical = 12.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
          )
          Spacer(modifier = Modifier.width(12.dp))
          Text(
            text = query,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp
          )
        }
      }
      1 -> {
        val tag : String = items.get(index) as String
        // Remembered with tag and onClick as keys, so recomposing the same entry keeps one click
        // lambda, and a new one is built only when either key changes.
        val onTagClick : () -> Unit = remember(tag, onClick) { QuerySelectAction(tag, onClick, selectedState, 0) }
        SearchHistoryItem(tag, onTagClick, BoundAction(27, source as SearchViewModel, tag))
      }
      else -> {
        val msg : NotifyMessage = items.get(index) as NotifyMessage
        // The card shows as selected when the state's deletingId equals this message's id.
        val isSelected : Boolean = (source as State<MessageCenterState>).value.deletingId == msg.id
        // Both card lambdas are remembered, so recomposing an unchanged message reuses the same
        // instances.
        val onMessageClick : () -> Unit = remember(onClick, msg) { BoundAction(19, onClick, msg) }
        val onMessageAction : () -> Unit = remember(msg) { BoundAction(20, msg, selectedState) }
        NotifyCard(msg, isSelected, onMessageClick, onMessageAction)
      }
    }
  }
}
