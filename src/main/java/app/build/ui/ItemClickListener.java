/*
 * Callback for a click on an item, given the item's view and position.
 */
package app.build.ui;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
