/*
 * Link movement method that lets a gesture detector see each touch first. The detector uses a
 * SkillTapListener built from the text view, skill registry, host and skill source. If the
 * detector consumes the event, link handling is skipped; otherwise LinkMovementMethod handles it
 * as usual.
 */
package app.encyclopedia.ui;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dormetec.fenteria.library.skill.SkillRegistry;
import com.dormetec.fenteria.library.skill.SkillSource;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost;

public final class GestureLinkMovementMethod extends LinkMovementMethod {
    public final GestureDetector gestureDetector;

    public GestureLinkMovementMethod(TextView textView, SkillRegistry skillViews, ChampionInfoHost fragment, SkillSource skillSource) {
        this.gestureDetector = new GestureDetector(textView.getContext(), new SkillTapListener(textView, skillViews, fragment, skillSource));
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // A null widget or event is ignored and reported as unhandled.
        if (widget == null || event == null) {
            return false;
        }
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
