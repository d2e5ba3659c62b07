/*
 * Abstract set whose fixed mode chooses how removeAll works. Mode 0 hands off to
 * SetUtils.removeAllImpl, and any other mode removes inline through the subclass's iterator, size
 * and remove. retainAll defers to the inherited AbstractSet behaviour in every mode.
 */
package app.model;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class FilteredSet<T> extends AbstractSet<T> {
  public final int mode;

  public FilteredSet(int mode) {
    super();
    this.mode = mode;
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    switch (this.mode) {
      case 0: return SetUtils.removeAllImpl(this, collection);
      default: {
        boolean changed = false;
        // Iterate this set when the other set is larger, otherwise remove each element of the collection.
        if (collection instanceof Set && collection.size() > size()) {
          // This branch needs the subclass iterator to support remove. With this set holding 3
          // elements and a Set argument of 10, only 3 contains lookups are made.
          Iterator<T> iterator = iterator();
          while (iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
              iterator.remove();
              changed = true;
            }
          }
        } else {
          for (Object element : collection) {
            changed |= remove(element);
          }
        }
        return changed;
      }
    }
  }

  @Override
  public boolean retainAll(Collection<?> collection) {
    switch (this.mode) {
      case 0: return super.retainAll(collection);
      default: return super.retainAll(collection);
    }
  }
}
