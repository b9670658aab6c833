/*
 * Shows one mastery's title, a plural-aware summary and a description for each rank. The mastery
 * id comes from the ARG_ID argument. The views are filled only once AppServices reports ready,
 * using the mastery looked up in the shared mastery library. The description is built as HTML with
 * a bold rank label before each entry, passed through ChampionInfo.format, and shown as spanned
 * text.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dormetec.fenteria.R
import app.shared.core.listener.MasteryInfoClickListener
import app.shared.core.ui.fragment.BaseBindingFragment
import app.shared.core.util.DisplayUtils
import services.AppServices
import app.shared.core.data.ChampionInfo
import app.shared.core.data.MasteryLibrary
import app.shared.core.databinding.FragmentMasteryInfoBinding

class MasteryInfoFragment : BaseBindingFragment<FragmentMasteryInfoBinding>() {

    /**
     * This stays 0 until onViewCreated reads the argument, and it is also 0 when the argument is
     * absent.
     */
    var masteryId = 0
    /**
     * This is assigned in onViewCreated from AppServices before the ready callback uses it.
     */
    lateinit var masteryLibrary: MasteryLibrary

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding =
            FragmentMasteryInfoBinding.bind(
                inflater.inflate(
                    R.layout.fragment_mastery_info,
                    container,
                    false
                )
            )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments and a missing key both give 0.
        masteryId = arguments?.getInt(ARG_ID) ?: 0

        val appServices = AppServices.getInstance()
        masteryLibrary = appServices.masteryLibrary

        // The views are filled once the data is ready; the fragment may be detached by then.
        appServices.runWhenReady(false) {
            if (!isAdded) return@runWhenReady

            val context = requireContext()

            val masteryLibrary = masteryLibrary
            // The lookup runs inside the ready callback, after the library has been loaded.
            val masteryInfo = masteryLibrary.masteryDic.get(masteryId)

            binding.icon.setOnClickListener(MasteryInfoClickListener(masteryInfo))

            binding.title.text = masteryInfo.name
            // rankCount picks the plural form and is also the third format argument; for example,
            // rankCount 3 selects the "other" form in English and fills in name, unit and 3.
            binding.simpleDesc.text = resources.getQuantityString(
                R.plurals.simple_desc_format_string, masteryInfo.rankCount, masteryInfo.name, masteryInfo.unit, masteryInfo.rankCount
            )

            binding.desc.apply {
                // i is the 1-based rank number and advances once per description.
                var i = 1

                val builder = StringBuilder()

                // Each description becomes "<b>rank label</b> text<br><br>", so three descriptions
                // give blocks labelled ranks 1, 2 and 3. The last block also ends with two line
                // breaks.
                masteryInfo.descriptions.forEach {
                    builder.append("<b>")
                        .append(context.getString(R.string.rank_format, i))
                        .append("</b> ")
                        .append(it)
                        .append("<br><br>")

                    i++
                }

                text = DisplayUtils.toSpanned(ChampionInfo.format(builder.toString(), false))
            }
        }
    }

    companion object {
        const val ARG_ID = "arg_id"
    }
}
