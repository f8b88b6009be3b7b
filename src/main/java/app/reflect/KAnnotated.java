/*
 * Declares one accessor that returns the annotations as a raw, untyped list.
 */
package app.reflect;

import java.util.List;

public interface KAnnotated {
    List getAnnotations();
}
