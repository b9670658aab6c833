package app.settings;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.G0_2;
import androidx.recyclerview.widget.d0;

import app.composition.ChampionGridAdapter;
import app.composition.FrameRowHolder;

/**
 * TouchHandler's drag for the team composition's champion grid (any kind but 0: ChampionGridAdapter,
 * FrameRowHolder, not built), split out unchanged so that the settings page order's kind 0 can
 * compile (not built; see its line in not-built.txt).
 */
public final class TouchHandlerOtherCases implements View.OnTouchListener {
    public final int kind;
    public final d0 owner;
    public final G0_2 target;

    public TouchHandlerOtherCases(d0 adapter, G0_2 holder, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.target = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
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
