package widgets;

/** Listens to item clicks of an action menu view. */
public interface ActionMenuListener {
}
