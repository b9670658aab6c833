package views

import android.view.View

/** Work run on a view once it is laid out (posted to its message queue). */
object ViewTasks {
    fun schedule(view: View, task: Runnable) {
        view.post(task)
    }
}
