package app.shape

import android.support.v4.media.session.b_2

// The shape-model members of LayoutHolder (a piece of Material's shape library under this name:
// corners, corner sizes and edges), split out of the app class so that its build-layout part (the
// champion home tab's holder) can compile. They stand here unchanged.
    constructor() {
        root = NullableSlot()
        rowImages = NullableSlot()
        extraImages = NullableSlot()
        container = NullableSlot()
        skillSequence = ScaleHolder(0.0f)
        perks = ScaleHolder(0.0f)
        title = ScaleHolder(0.0f)
        subtitle = ScaleHolder(0.0f)
        // Each edge gets its own CompatBridge, whose buildEdgePath draws a straight line.
        button = CompatBridge(0)
        panel = CompatBridge(0)
        scroller = CompatBridge(0)
        image = CompatBridge(0)
    }

// ---
    /**
     * kind is ignored and every field stays null, so snapshot() then yields null in every slot.
     */
    constructor(kind: Int)

// ---
    fun snapshot(): LayoutSnapshot {
        val snapshot = LayoutSnapshot(0)
        // Every field is cast to a corner, size or edge type, so this expects a holder set up by
        // the no-arg constructor, or one left all null.
        snapshot.firstCorner = this.root as b_2?
        snapshot.secondCorner = this.rowImages as b_2?
        snapshot.thirdCorner = this.extraImages as b_2?
        snapshot.fourthCorner = this.container as b_2?
        snapshot.firstCornerSize = this.skillSequence as ScaleValue?
        snapshot.secondCornerSize = this.perks as ScaleValue?
        snapshot.thirdCornerSize = this.title as ScaleValue?
        snapshot.fourthCornerSize = this.subtitle as ScaleValue?
        snapshot.firstEdge = this.button as CompatBridge?
        snapshot.secondEdge = this.panel as CompatBridge?
        snapshot.thirdEdge = this.scroller as CompatBridge?
        snapshot.fourthEdge = this.image as CompatBridge?
        return snapshot
    }

// ---
    /**
     * Only the four size fields change. Corners and edges keep their current objects.
     */
    fun setCornerRadius(radius: Float) {
        this.skillSequence = ScaleHolder(radius)
        this.perks = ScaleHolder(radius)
        this.title = ScaleHolder(radius)
        this.subtitle = ScaleHolder(radius)
    }

// ---
    companion object {
        // Type checks only; neither corner kind leads to any further work.
        @JvmStatic
        fun checkCornerType(corner: b_2?) {
            if (corner is NullableSlot) {
                return
            }
            if (corner is CornerSlot) {
            }
        }
    }
