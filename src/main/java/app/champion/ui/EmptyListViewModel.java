/*
 * ViewModel exposing a live list of items that starts out as Kotlin's empty list.
 */
package app.champion.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.EmptyList;

public final class EmptyListViewModel extends ViewModel {
    public final MutableLiveData items = new MutableLiveData(EmptyList.INSTANCE);
}
