/* An entry passed through a value transform. */
package l3;

public interface MappedEntry {
}
