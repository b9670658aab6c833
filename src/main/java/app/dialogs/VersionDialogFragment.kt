package app.dialogs

import android.app.Dialog
import android.os.Bundle
import app.material.DialogBuilder
import app.ui2.BaseBindingFragment
import view.ViewProvider

class VersionDialogFragment : BaseBindingFragment<ViewProvider>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Null when arguments or the "arg_version" key are absent; the formatted message then
        // shows "null".
        val version = arguments?.getString("arg_version")

        val builder = DialogBuilder(context)
        val params = builder.params
        params.title = params.context.getText(2132017912)
        params.message = getString(2132018527, version)

        // The second argument tells the positive handler (0) from the negative one (1).
        return builder
            .setPositiveListener(ListItem2(this, 0))
            .setNegativeListener(ListItem2(this, 1))
            .create()
    }
}
