/*
 * Maps a list of items to another list, given a string path.
 */
package cert.trust;

import java.util.List;

public abstract class StringListMapper {
    public abstract List transform(String path, List list);
}
