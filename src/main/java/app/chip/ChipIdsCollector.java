/*
 * Callback interface that adds ids to a caller-supplied ArrayList.
 */
package app.chip;

import java.util.ArrayList;

public interface ChipIdsCollector {
    void collectIds(ArrayList ids);
}
