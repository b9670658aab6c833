package app.settings;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One listener for two adapters. kind decides which types owner and target are cast to, so a kind
 * paired with the wrong adapter or holder throws ClassCastException.
 */
public final class TouchHandler implements View.OnTouchListener {
    // Selects which of the two touch behaviours this handler runs.
    public final int kind;
    public final RecyclerView.Adapter<?> owner;
    public final RecyclerView.ViewHolder target;

    public TouchHandler(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.target = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // Action 0 is ACTION_DOWN. Only the first press is forwarded, and false is
                // returned, so the view still handles the event.
                if (motionEvent.getAction() == 0) {
                    ((ItemTouchHelper) ((MultiViewAdapter) this.owner).getHost()).startDrag((DragItemViewHolder) this.target);
                    break;
                }
                break;
            // Other kinds (the composition's grid) are in TouchHandlerOtherCases (not built).
        }
        return false;
    }
}
