package app.settings;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.G0_2;
import androidx.recyclerview.widget.d0;

import app.composition.ChampionGridAdapter;
import app.composition.FrameRowHolder;

/**
 * One listener for two adapters. kind decides which types owner and target are cast to, so a kind
 * paired with the wrong adapter or holder throws ClassCastException.
 */
public final class TouchHandler implements View.OnTouchListener {
    // Selects which of the two touch behaviours this handler runs.
    public final int kind;
    public final d0 owner;
    public final G0_2 target;

    public TouchHandler(d0 adapter, G0_2 holder, int kind) {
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
                    ((androidx.recyclerview.widget.N_2) ((MultiViewAdapter) this.owner).host).t((DragItemViewHolder) this.target);
                    break;
                }
                break;
            default:
                int action = motionEvent.getAction();
                FrameRowHolder frameRowHolder = (FrameRowHolder) this.target;
                // Only ACTION_DOWN (0) hands the holder to itemTouchHelper.
                if (action == 0) {
                    ((ChampionGridAdapter) this.owner).itemTouchHelper.t(frameRowHolder);
                }
                ((ImageView) frameRowHolder.binding.imageView).performClick();
                // performClick above runs for every action, not only down. Returning true consumes
                // the whole gesture.
                return true;
        }
        return false;
    }
}
