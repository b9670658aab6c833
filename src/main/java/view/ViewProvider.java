/*
 * Exposes one View through getView, for implementers to supply.
 */
package view;

import android.view.View;

public interface ViewProvider {
  View getView();
}
