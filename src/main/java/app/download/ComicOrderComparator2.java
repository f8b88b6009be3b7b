package app.download;

import com.elrovan.data.model.Comic;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders comics with a base comparator. Ties are broken by each comic's position in the
 * order index, and comics missing from it go last.
 */
public final class ComicOrderComparator2 implements Comparator {
    /**
     * Map from comic id to its position. It is used only when the base comparator reports a tie.
     */
    public final Map orderIndex;
    public final Comparator baseComparator;

    public ComicOrderComparator2(Comparator baseComparator, LinkedHashMap orderIndex) {
        this.baseComparator = baseComparator;
        this.orderIndex = orderIndex;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The base comparator decides the order first. The order index only breaks ties.
        int compare = baseComparator.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        Map map = orderIndex;
        Integer firstIndex = (Integer) map.get(((Comic) first).getId());
        // An id missing from the index counts as Integer.MAX_VALUE, so it sorts after every
        // indexed comic. Two missing comics compare equal.
        if (firstIndex == null) {
            firstIndex = Integer.MAX_VALUE;
        }
        Integer secondIndex = (Integer) map.get(((Comic) second).getId());
        if (secondIndex == null) {
            secondIndex = Integer.MAX_VALUE;
        }
        return Intrinsics.compare(firstIndex, secondIndex);
    }
}
