package android.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the data-binding library's ObservableArrayList (baseLibrary has ObservableList only): an
 * ArrayList that tells its callbacks when addAll inserts items and when clear removes them, the changes
 * its callers make.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    // Only addAll(Collection) and clear notify; add, set, remove and indexed addAll change the
    // list silently, unlike the library class, which notifies on every change.
    private final List<OnListChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            for (OnListChangedCallback callback : new ArrayList<>(callbacks)) {
                callback.onItemRangeInserted(this, start, collection.size());
            }
        }
        return added;
    }

    @Override
    public void clear() {
        int count = size();
        super.clear();
        if (count != 0) {
            for (OnListChangedCallback callback : new ArrayList<>(callbacks)) {
                callback.onItemRangeRemoved(this, 0, count);
            }
        }
    }
}
