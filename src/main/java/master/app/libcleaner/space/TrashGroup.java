/*
 * A named bucket of trash types that picks its children out of a flat item list. The adapter shows
 * each group as a header with those children beneath it.
 */
package master.app.libcleaner.space;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import master.app.libcleaner.trash.TrashType;

public abstract class TrashGroup {
    private final String name;
    private final List<TrashType> types;
    private final List<TrashViewItem> childItems = new ArrayList<>();

    public TrashGroup(String name, TrashType... types) {
        this.name = name;
        // A fixed-size list backed by the varargs array, used only for the contains checks in
        // fillTrashes.
        this.types = Arrays.asList(types);
    }

    public String getName() {
        return name;
    }

    /** Replaces the children with the items of trashes whose type belongs to this group. */
    public void fillTrashes(List<TrashViewItem> trashes) {
        // Cleared first, so calling fillTrashes again replaces the children rather than
        // duplicating them.
        childItems.clear();
        for (TrashViewItem item : trashes) {
            if (types.contains(item.getType())) {
                childItems.add(item);
            }
        }
    }

    public boolean shouldBeDisplayed() {
        return !childItems.isEmpty();
    }

    public List<TrashViewItem> getChildItems() {
        // The live list is returned, so a later fillTrashes changes what every holder of it sees.
        return childItems;
    }
}
