// Stand-in for a popup menu dialog library (PopupMenuDialog's listener).
package unnamed;

import android.view.MenuItem;

public interface MenuItemListener {

    void onMenuItemSelected(PopupMenuDialog dialog, MenuItem item, Object token);

    void onMenuOpened(PopupMenuDialog dialog, Object token);

    void onMenuClosed(PopupMenuDialog dialog, Object token, int position);
}
