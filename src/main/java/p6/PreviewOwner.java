/* The camera preview that owns a surface producer. */
package p6;

public interface PreviewOwner {
}
