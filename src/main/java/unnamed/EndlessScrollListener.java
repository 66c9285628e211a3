/*
 * Subclasses supply the paging state and the back-to-top button actions; onScrolled hides the
 * button on downward scrolls, shows it on upward ones and calls onLoadMore once the last row is
 * visible and more remain.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Asks for the next page when a list is scrolled to its end, and shows or hides its back-to-top button. */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            hideFab();
        } else if (dy < 0) {
            showFab();
        }
        int itemCount = layoutManager.getItemCount();
        // Example: 20 rows loaded of a total of 45, row 19 on screen and no load running triggers
        // onLoadMore; isLoading must turn true there, or each further scroll event calls it again.
        if (itemCount > 0 && !isLoading() && !isLastPage() && itemCount < getTotalCount()
                && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();

    public abstract int getTotalCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void showFab();

    public abstract void hideFab();
}
