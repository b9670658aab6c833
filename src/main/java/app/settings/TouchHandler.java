package app.settings;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.composition.ChampionGridAdapter;
import app.composition.FrameRowHolder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One listener for two adapters (the settings page order's, kind 0, and the team composition's
 * champion grid, any other kind). kind decides which types owner and target are cast to, so a kind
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
                // Only the first press is forwarded, and false is
                // returned, so the view still handles the event.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ItemTouchHelper) ((MultiViewAdapter) this.owner).getHost()).startDrag((DragItemViewHolder) this.target);
                    break;
                }
                break;
            default:
                int action = motionEvent.getAction();
                FrameRowHolder frameRowHolder = (FrameRowHolder) this.target;
                // Only ACTION_DOWN hands the holder to itemTouchHelper.
                if (action == MotionEvent.ACTION_DOWN) {
                    ((ChampionGridAdapter) this.owner).itemTouchHelper.startDrag(frameRowHolder);
                }
                // performClick runs once, when the gesture ends.
                if (action == MotionEvent.ACTION_UP) {
                    ((ImageView) frameRowHolder.binding.titleText).performClick();
                }
                // Returning true consumes the whole gesture.
                return true;
        }
        return false;
    }
}
