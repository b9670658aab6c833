package core

import androidx.lifecycle.MutableLiveData
import app.ui3.ActivityInsets

/** An activity that publishes its window insets. */
interface InsetsOwner {
    fun getInsetsLiveData(): MutableLiveData<ActivityInsets>
}
