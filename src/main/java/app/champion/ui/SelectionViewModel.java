/*
 * ViewModel holding a selected index and a last index as live data. Both start at -1, which is
 * below any valid list position.
 */
package app.champion.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SelectionViewModel extends ViewModel {
    public final MutableLiveData selectedIndex;
    public final MutableLiveData lastIndex;

    public SelectionViewModel() {
        Integer num = -1;
        this.selectedIndex = new MutableLiveData(num);
        this.lastIndex = new MutableLiveData(num);
    }
}
