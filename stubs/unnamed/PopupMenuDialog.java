// Stand-in for a popup menu dialog library: a dialog listing the visible items of a menu.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuDialog {

    private final List<MenuItem> items = new ArrayList<>();
    private final MenuItemListener listener;
    private final AlertDialog dialog;
    private int position = -1;

    private PopupMenuDialog(Context context, Menu menu, MenuItemListener listener) {
        this.listener = listener;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i));
            }
        }
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }

        dialog = new AlertDialog.Builder(context)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        position = which;
                        if (PopupMenuDialog.this.listener != null) {
                            PopupMenuDialog.this.listener.onMenuItemSelected(PopupMenuDialog.this, items.get(which), null);
                        }
                        d.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (PopupMenuDialog.this.listener != null) {
                            PopupMenuDialog.this.listener.onMenuClosed(PopupMenuDialog.this, null, position);
                        }
                    }
                })
                .create();
    }

    private void show() {
        dialog.show();
        if (listener != null) {
            listener.onMenuOpened(this, null);
        }
    }

    public static class Builder {

        private final Context context;
        private Menu menu;
        private MenuItemListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMenu(Menu menu) {
            this.menu = menu;
            return this;
        }

        public Builder setListener(MenuItemListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupMenuDialog show() {
            PopupMenuDialog popup = new PopupMenuDialog(context, menu, listener);
            popup.show();
            return popup;
        }
    }
}
