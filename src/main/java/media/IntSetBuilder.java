package media;

import java.util.BitSet;

/** Collects distinct non-negative ints and builds them in ascending order. */
public final class IntSetBuilder {
   private final BitSet values;

   public IntSetBuilder(int expectedSize) {
      values = new BitSet(expectedSize);
   }

   public IntSetBuilder add(int value) {
      values.set(value);
      return this;
   }

   public int[] build() {
      return values.stream().toArray();
   }
}
