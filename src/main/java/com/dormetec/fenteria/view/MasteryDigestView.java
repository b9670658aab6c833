/*
 * Draws mastery pages side by side as grids of circles and tracks which one is pressed. onMeasure
 * derives the cell size from the measured width, then calls layoutItems, which turns the non-null
 * cells of each page into DigestSlot centers. onDraw paints separator lines between pages and one
 * circle per slot, shaded by the level stored in masteryLevels. setMasteryLibrary re-runs layout,
 * while setMastery only redraws, so slots get usable positions only once a measure has set the
 * cell size. Touch events go to a GestureDetector whose listener receives this view.
 */
package com.dormetec.fenteria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormetec.fenteria.R;

import app.shared.core.util.DisplayUtils;
import app.core.shared.data.Mastery;
import app.core.shared.data.MasteryLibrary;
import app.core.shared.gesture.MasteryGestureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MasteryDigestView extends View {
    public static final String TAG = MasteryDigestView.class.getSimpleName();

    /**
     * Position and hit area of one cell; contains tests a square of side 2 * radius around the
     * center, so touches just outside the circle's edge near the corners still count.
     */
    public static class DigestSlot {
        public int centerX, centerY;
        public int id, maxValue;
        public int radius;

        public boolean contains(int x, int y) {
            return x >= centerX - radius && x <= centerX + radius &&
                    y >= centerY - radius && y <= centerY + radius;
        }
    }

    public MasteryLibrary masteryLibrary = new MasteryLibrary();

    /**
     * Level per mastery id; ids never set read as 0 and are drawn as an empty ring.
     */
    public final SparseIntArray masteryLevels = new SparseIntArray();

    /**
     * Cleared and rebuilt on every layoutItems call.
     */
    public final List<DigestSlot> digestSlots = new ArrayList<>();

    public float gap = DisplayUtils.INSTANCE.dpToPx(4);
    public float cellSize;
    public float cellRadius;

    public float innerMargin = DisplayUtils.INSTANCE.dpToPx(8);
    public float separatorWidth = DisplayUtils.INSTANCE.dpToPx(1);

    // height and width is in cell units.
    public int lineCount = 3, columnCount = 3, rowCount = 6;

    /**
     * Width and height of one page's block of cells, set in onMeasure.
     */
    public float contentWidth, contentHeight;

    /**
     * Id of the slot that gets the highlight ring; a cancelled touch sets it to -1.
     */
    public int pressedMasteryId;

    public GestureDetector gestureDetector;

    public Paint ringPaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint highlightPaint = new Paint();

    public int accentColor;

    public MasteryDigestView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(DisplayUtils.INSTANCE.dpToPx(1));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);

        accentColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        fillPaint.setAntiAlias(true);

        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorHighlight));
        highlightPaint.setStrokeWidth(DisplayUtils.INSTANCE.dpToPx(3));
        highlightPaint.setStyle(Paint.Style.STROKE);

        gestureDetector = new GestureDetector(getContext(), new MasteryGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public final void layoutItems() {
        digestSlots.clear();

        if (masteryLibrary == null) return;

        List<MasteryLibrary.Page> pages = masteryLibrary.pages;

        if (pages == null) return;

        // Horizontal offset of the current page; += on an int truncates the float step added for
        // each page.
        int padding = 0;

        for (MasteryLibrary.Page page : pages) {
            // Each page starts again at the top, so pages sit side by side rather than stacked.
            float currentY = 0;
            for (int row = 0; row < page.rows; row++) {
                float currentX = padding;

                for (int col = 0; col < page.columns; col++) {
                    Mastery mastery = page.cells[row][col];

                    if (mastery != null) {
                        DigestSlot digestSlot = new DigestSlot();
                        // A center sits one radius right of and below the cell's top-left corner.
                        digestSlot.centerX = (int) (currentX + 0 + cellRadius);
                        digestSlot.centerY = (int) (currentY + cellRadius);
                        digestSlot.id = mastery.id;
                        digestSlot.maxValue = mastery.maxValue;
                        digestSlot.radius = (int) cellRadius;

                        digestSlots.add(digestSlot);
                    }

                    currentX += cellSize + gap;
                    // a row without a third cell gets an extra cell of spacing after each cell
                    if (page.cells[row][2] == null) {
                        currentX += cellSize +  gap;
                    }
                }

                currentY += cellSize + gap;
            }

            // The next page starts after this page's block, two inner margins and the separator;
            // for example, with cellSize 26.9 and gap 4 px, contentWidth is 88.7, the step is 88.7
            // + 16 + 1 = 105.7 and padding becomes 105.
            padding += contentWidth + innerMargin + innerMargin + separatorWidth;
        }

        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A cancelled gesture clears the highlight; every event, the cancel included, then goes to
        // the detector, whose result this method returns.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedMasteryId = -1;
            invalidate();
        }

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float sx = -innerMargin;
        for (int pageCount = 0; pageCount < lineCount - 1; pageCount++) {
            // Each line lands after one page block and two margins, shifted by half the stroke
            // width; with lineCount 3 two separators are drawn.
            sx += contentWidth + innerMargin + innerMargin + ringPaint.getStrokeWidth() / 2;
            canvas.drawLine(sx, 0, sx, contentHeight, ringPaint);
        }

        if (masteryLibrary != null) {
            for (DigestSlot slot : digestSlots) {
                int level = masteryLevels.get(slot.id);

                if (level > 0) {
                    // fill opacity grows with the invested level
                    int alpha = (int) (((float) level / slot.maxValue) * 255);
                    int fillColor = (accentColor & 0xFFFFFF) | (alpha << 24);
                    fillPaint.setColor(fillColor);
                    canvas.drawCircle(slot.centerX, slot.centerY, cellRadius - ringPaint.getStrokeWidth(), fillPaint);
                } else {
                    // A slot with no level gets only the white outline.
                    canvas.drawCircle(slot.centerX, slot.centerY, cellRadius - ringPaint.getStrokeWidth(), ringPaint);
                }

                if (slot.id == pressedMasteryId) {
                    // The highlight is drawn last, over the fill or the ring.
                    canvas.drawCircle(slot.centerX, slot.centerY, cellRadius - ringPaint.getStrokeWidth(), highlightPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float width = getMeasuredWidth();

        // With 3 pages of 3 columns this is 6 gaps, 4 inner margins and 2 separators; at 1 px per
        // dp and a width of 300 px that is 24 + 32 + 2 = 58, so cellSize = 242 / 9 ≈ 26.9 px.
        float spacingWidth = (columnCount - 1) * lineCount * gap +
                innerMargin * 2 * (lineCount - 1) + (lineCount - 1) * separatorWidth;

        cellSize = (width - spacingWidth) / (columnCount * lineCount);
        cellRadius = cellSize / 2;

        contentWidth = columnCount * cellSize + (columnCount - 1) * gap;
        contentHeight = rowCount * cellSize + (rowCount - 1) * gap;

        // Height comes from rowCount and cellSize alone, whatever the height spec asked for.
        setMeasuredDimension((int) width, (int) (rowCount * cellSize + (rowCount - 1) * gap));

        // Layout depends on the cellSize just computed, so it has to run after the sizes are set.
        layoutItems();
    }

    public void setMastery(Map<Integer, Integer> masteryMap) {
        // A null map clears all levels; the values are copied in, so later changes to the map show
        // only after another call.
        masteryLevels.clear();

        if (masteryMap != null) {
            for (Map.Entry<Integer, Integer> entry : masteryMap.entrySet()) {
                masteryLevels.append(entry.getKey(), entry.getValue());
            }
        }

        invalidate();
    }

    public void setMasteryLibrary(MasteryLibrary library) {
        this.masteryLibrary = library;

        // A null library leaves no slots; layout uses the current cellSize, which stays 0 until
        // the first measure.
        layoutItems();
    }

    public OnMasteryClickListener clickListener;

    public void setOnMasteryClickListener(OnMasteryClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMasteryClickListener {
        void onMasteryClick(Mastery mastery);
    }
}
