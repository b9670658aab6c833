package app.encyclopedia

// MultiCaseFunction's variant 3, moved out unchanged: a kotlinx.coroutines internal under invented
// names (E7.e_2, g9.s_2) that nothing of the app constructs.
                3 -> {
                    // Returns the element only when it is a g9.s_2, otherwise null.
                    val element = arg1 as E7.e_2
                    if (element is g9.s_2) {
                        return element
                    } else
                        return null
                }
