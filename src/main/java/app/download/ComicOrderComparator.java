/*
 * Orders Comic objects by the index their ID has in the supplied map. IDs missing from the map get
 * Integer.MAX_VALUE, so they sort after every listed comic and compare equal to each other.
 */
package app.download;

import com.elrovan.data.model.Comic;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 比较器：按 [order] 中预定义的顺序排列漫画，不在 order 中的排在最后。
 */
public final class ComicOrderComparator implements Comparator {

    /**
     * order Map：漫画 ID → 顺序索引。
     */
    public final Map order;

    public ComicOrderComparator(LinkedHashMap order) {
        this.order = order;
    }

    /** 按顺序索引比较两个漫画的显示优先级。 */
    @Override
    public final int compare(Object first, Object second) {
        Integer bx = (Integer) this.order.get(((Comic) first).getId());
        if (bx == null) {
            // With order {7→0, 3→1}, comic 3 sorts before any unlisted comic.
            bx = Integer.MAX_VALUE;
        }
        Integer by = (Integer) this.order.get(((Comic) second).getId());
        if (by == null) {
            by = Integer.MAX_VALUE;
        }
        return Intrinsics.compare(bx, by);
    }
}
