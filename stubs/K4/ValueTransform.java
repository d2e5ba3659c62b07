/* Stand-in for Guava's Function: maps one value to another. */
package K4;

public interface ValueTransform {
    Object apply_2(Object input);
}
