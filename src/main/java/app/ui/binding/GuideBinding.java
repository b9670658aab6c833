/*
 * Holds the eleven views of the guide reader and returns the CoordinatorLayout root through
 * getView. With these fields, guide code can fill the header, build, skill order and runes and
 * switch the loading view. Every view is supplied by the caller; nothing is looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.dormetec.fenteria.view.LoadingView;
import com.dormetec.fenteria.view.PerksView;
import com.dormetec.fenteria.view.ReactiveImageView;
import com.dormetec.fenteria.view.SkillSequenceView;
import com.google.android.material.appbar.MaterialToolbar;

import org.apmem.tools.layouts.FlowLayout;

import view.ViewProvider;

/**
 * View binding for the guide reader (layout 0x7f0d012e, fragment_guide.xml): the champion header
 * with its toolbar, the two summoner spells, the build, the skill order, the runes and the source
 * button, under a loading view.
 */
public final class GuideBinding implements ViewProvider {
    public final CoordinatorLayout root;
    public final FlowLayout buildLayout;
    public final LoadingView loadingView;
    public final PerksView perkView;
    public final NestedScrollView contentGroup;
    public final SkillSequenceView skillSequenceView;
    public final ImageView championImage;
    /**
     * Two fields share the ReactiveImageView type and the constructor takes them side by side, so
     * swapping imageView and reactiveImage at a call site still compiles.
     */
    public final ReactiveImageView imageView;
    public final ReactiveImageView reactiveImage;
    public final MaterialToolbar toolbar;
    public final Button button;

    /**
     * Arguments are stored in the order given, without null checks, so a caller must match each
     * one by position.
     */
    public GuideBinding(CoordinatorLayout root, FlowLayout buildLayout, LoadingView loadingView,
                        PerksView perkView, NestedScrollView contentGroup, SkillSequenceView skillSequenceView,
                        ImageView championImage, ReactiveImageView imageView, ReactiveImageView reactiveImage,
                        MaterialToolbar toolbar, Button button) {
        this.root = root;
        this.buildLayout = buildLayout;
        this.loadingView = loadingView;
        this.perkView = perkView;
        this.contentGroup = contentGroup;
        this.skillSequenceView = skillSequenceView;
        this.championImage = championImage;
        this.imageView = imageView;
        this.reactiveImage = reactiveImage;
        this.toolbar = toolbar;
        this.button = button;
    }

    /**
     * Returns the CoordinatorLayout root, not the scrolling content group.
     */
    @Override
    public View getView() {
        return root;
    }
}
