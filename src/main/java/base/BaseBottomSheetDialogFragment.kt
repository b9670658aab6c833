package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the app's bottom sheets (the esports player sheet). */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
