package app.dramedex.listeners

// ViewFocusListener's types 0 and 1, moved out unchanged: SearchFieldController and
// ClearableFieldController are in no file, and nothing built constructs these types.
            0 -> {
                val controller = target as SearchFieldController
                controller.setClearVisible(controller.hasText())
            }
            1 -> {
                val controller = target as ClearableFieldController
                controller.focused = hasFocus
                controller.refresh()
                // Losing focus always hides the clear button and drops the pending flag.
                if (!hasFocus) {
                    controller.setClearVisible(false)
                    controller.pending = false
                }
            }
