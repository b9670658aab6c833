// Stand-in for the OverlappingPanels layout (Discord's OverlappingPanels, not served): only the
// members the app calls. Its first child is the start panel, the
// second the centre, the third (if any) the end panel. There is no swipe: a panel opens or closes
// on a call, shown over the centre.
package com.discord.panels;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OverlappingPanelsLayout extends FrameLayout {
    public enum Panel { START, CENTER, END }

    public enum LockState { OPEN, CLOSE, UNLOCKED }

    public interface PanelStateListener {
        void onPanelStateChange(Panel selectedPanel);
    }

    private Panel selectedPanel = Panel.CENTER;
    private LockState startLock = LockState.UNLOCKED;
    private LockState endLock = LockState.UNLOCKED;
    private boolean slidingEnabled = true;
    private final List<Rect> childGestureRegions = new ArrayList<>();
    private final List<PanelStateListener> listeners = new ArrayList<>();

    public OverlappingPanelsLayout(Context context) { super(context); }
    public OverlappingPanelsLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public OverlappingPanelsLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    private View start;
    private View end;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the panels as inflated (bringToFront below reorders the children)
        start = getChildCount() > 1 ? getChildAt(0) : null;
        end = getChildCount() > 2 ? getChildAt(2) : null;
        show();
    }

    private void show() {
        if (start != null) start.setVisibility(selectedPanel == Panel.START ? VISIBLE : GONE);
        if (end != null) end.setVisibility(selectedPanel == Panel.END ? VISIBLE : GONE);
        if (start != null && selectedPanel == Panel.START) start.bringToFront();
        if (end != null && selectedPanel == Panel.END) end.bringToFront();
    }

    private void select(Panel panel) {
        if (selectedPanel == panel) return;
        selectedPanel = panel;
        show();
        for (PanelStateListener l : new ArrayList<>(listeners)) l.onPanelStateChange(panel);
    }

    public Panel getSelectedPanel() { return selectedPanel; }

    public void openStartPanel() {
        if (startLock != LockState.CLOSE) select(Panel.START);
    }

    public void openEndPanel() {
        if (endLock != LockState.CLOSE) select(Panel.END);
    }

    public void closePanels() {
        select(Panel.CENTER);
    }

    /** Closes the open panel (the rail's drawer toggle); there is no animation to skip. */
    public void close(boolean animate) { closePanels(); }

    public void setStartPanelLockState(LockState lockState) {
        startLock = lockState;
        if (lockState == LockState.OPEN) openStartPanel();
        else if (lockState == LockState.CLOSE && selectedPanel == Panel.START) closePanels();
    }

    public void setEndPanelLockState(LockState lockState) {
        endLock = lockState;
        if (lockState == LockState.OPEN) openEndPanel();
        else if (lockState == LockState.CLOSE && selectedPanel == Panel.END) closePanels();
    }

    public void setSlidingEnabled(boolean enabled) { slidingEnabled = enabled; }

    public void setChildGestureRegions(List<Rect> regions) {
        childGestureRegions.clear();
        childGestureRegions.addAll(regions);
    }

    public void registerStartPanelStateListeners(PanelStateListener... l) {
        for (PanelStateListener x : l) listeners.add(x);
    }
}
