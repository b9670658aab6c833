package app.fetch

import android.widget.AutoCompleteTextView
import app.state.LevelState
import java.util.Objects

// StatsRunTask's other variant, split out unchanged: it reads app.state.LevelState, which is in no
// file, and nothing constructs it (a level picker's text, another screen's lambda).
            else -> {
                val view = subject as AutoCompleteTextView
                Objects.toString(view.adapter.getItem(number))
                val adapter = view.adapter
                // Item for the current level, clamped to the first entry
                val index = (owner as LevelState).level - 1
                // Level 3 gives index 2, and level 0 or below gives index 0. There is no upper
                // clamp, so a level past the item count is passed on unchanged.
                val text = adapter.getItem(if (index < 0) 0 else index).toString()
                // Text is only set when it differs, and the false argument keeps
                // AutoCompleteTextView from filtering or showing its dropdown.
                if (text != view.text.toString()) {
                    view.setText(text, false)
                }
                return A7.f_2.a
            }
