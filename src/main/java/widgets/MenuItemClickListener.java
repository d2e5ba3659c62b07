package widgets;

/** The toolbar's menu item click listener; the toolbar hands item clicks to it. */
public interface MenuItemClickListener {
}
