package collect;

import app.model.ImmutableSequence;
import app.model.IndexChecks;

/** An unchangeable list over the first count elements of an array. */
public class ArrayFrozenList extends ImmutableSequence {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(new Object[0], 0);

    private final Object[] array;
    public final int count;

    public ArrayFrozenList(Object[] array, int count) {
        this.array = array;
        this.count = count;
    }

    @Override
    public Object get(int index) {
        IndexChecks.checkElementIndex(index, count);
        return array[index];
    }

    @Override
    public int size() {
        return count;
    }
}
