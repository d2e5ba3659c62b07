package menu;

/** A menu whose items and changes are reported to a MenuCallback. */
public interface MenuModel {
}
