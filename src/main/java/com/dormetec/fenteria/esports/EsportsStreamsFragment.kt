/*
 * Shows a grid of stream links grouped by esports event, built from the event array passed in the
 * navigation arguments. onViewCreated shows a loading message, creates the adapter, flattens the
 * events into header and stream rows with updateStreams, and attaches a span lookup so that each
 * header fills a whole row. The adapter hands creation and binding to an AdapterHelper that has
 * one registered binder per row type. Tapping a stream row opens its URL with an ACTION_VIEW
 * intent, and a long press goes to the fragment's EsportsLongClickListener.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.EsportsStreamGroupHeaderBinding
import com.dormetec.fenteria.databinding.EsportsStreamItemBinding
import com.dormetec.fenteria.databinding.FragmentEsportsStreamsBinding
import com.dormetec.fenteria.esports.objs.EsportsEventDetails
import com.dormetec.fenteria.esports.objs.StreamDetails
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import app.infographic.DiffComparator
import adapters.AdapterHelper
import app.ui2.BaseBindingFragment2
import app.ui3.DensityUtils
import java.util.Locale

class EsportsStreamsFragment : BaseBindingFragment2<FragmentEsportsStreamsBinding>() {

    private val args by navArgs<EsportsStreamsFragmentArgs>()

    /**
     * One listener instance is shared by every stream row that the adapter binds.
     */
    private val onUrlLongClickListener = EsportsLongClickListener(this, 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val viewBinding = FragmentEsportsStreamsBinding.inflate(
            inflater,
            container,
            false
        )

        // The binding must be stored here, because requireBinding below and in onViewCreated reads
        // this stored value.
        setBinding(viewBinding)

        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val c = requireContext()
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        val mainActivity = activity as MainActivity
        mainActivity.showMessage(R.string.frag_loading, true)

        // Tells the RecyclerView that changes to its content do not change its own size, so an
        // update does not trigger a relayout of the list itself.
        requireBinding().recyclerView.setHasFixedSize(true)

        val adapter = StreamDetailsAdapter(c)
        // The second argument is 100 dp converted to pixels for the current screen density.
        val layoutManager = GridAutofitLayoutManager(
            c,
            DensityUtils.dpToPx(100f).toInt()
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Stream items take one cell, group titles span the whole row.
                override fun getSpanSize(position: Int): Int {
                    return when (val item = adapter.getItem(position)) {
                        is Item.BodyItem -> 1
                        is Item.TitleItem -> this@apply.spanCount
                    }
                }
            }
        }

        // Rows are submitted before the layout manager and adapter are attached, so the span
        // lookup can read items by position.
        adapter.updateStreams(args.streamDetails)
        requireBinding().recyclerView.layoutManager = layoutManager
        requireBinding().recyclerView.adapter = adapter
    }

    inner class StreamDetailsAdapter(
        private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Holds the most recently submitted array, and it is replaced on each updateStreams call.
         */
        private var streams: Array<EsportsEventDetails> = emptyArray()

        /**
         * Reads the URL that the bind step stored in the view's tag, and a tag that is not a
         * String is ignored.
         */
        private val onUrlClickListener = View.OnClickListener { view ->
            view.tag.let { it as? String }?.let { url ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                DensityUtils.startActivity(context, this@EsportsStreamsFragment.parentFragmentManager, intent)
            }
        }

        private val adapterHelper = AdapterHelper<Item>(
            EsportsItemDiffCallback(1),
            DiffComparator(18)
        ).apply {
            register<Item.TitleItem, EsportsStreamGroupHeaderBinding>(
                inflater = { inflater, parent, attachToParent ->
                    EsportsStreamGroupHeaderBinding.inflate(
                        inflater,
                        parent,
                        attachToParent
                    )
                },
                onBindViewHolder = { item, binding, _ ->
                    val title =
                        item.eventDetails.league?.name ?: context.getString(R.string.esports_none)

                    binding.title.text = title
                }
            )

            register<Item.BodyItem, EsportsStreamItemBinding>(
                inflater = { inflater, parent, attachToParent ->
                    EsportsStreamItemBinding.inflate(
                        inflater,
                        parent,
                        attachToParent
                    )
                },
                onBindViewHolder = { item, binding, _ ->
                    val streamDetails = item.streamDetails
                    val platform = streamDetails.provider
                    val isTwitch = platform == "twitch"

                    val streamUrl = if (isTwitch) {
                        binding.icon.setImageResource(R.drawable.twitch_icon)
                        String.format(Locale.US, "https://www.twitch.tv/%s", streamDetails.parameter)
                    } else if (platform == "youtube") {
                        binding.icon.setImageResource(R.drawable.youtube_icon)
                        String.format(Locale.US, "https://youtu.be/%s", streamDetails.parameter)
                    } else {
                        binding.icon.setImageResource(R.drawable.esports_icon)
                        "https://watch.lolesports.com/home"
                    }

                    binding.title.text = streamDetails.provider
                    val locale = streamDetails.locale?.let { Locale.forLanguageTag(it) }
                    binding.language.text = locale?.displayLanguage ?: ""

                    binding.root.tag = streamUrl
                    binding.root.setOnClickListener(onUrlClickListener)
                    binding.root.setOnLongClickListener(onUrlLongClickListener)
                }
            )
        }

        fun getItem(position: Int): Item {
            // An out-of-range position throws, and the cast expects that only Item values were
            // submitted.
            return adapterHelper.currentList()[position] as Item
        }

        /**
         * Flattens events into rows. For example, an event with three streams, one of them with a
         * null parameter, followed by an event whose streams are null, gives [Title, Body, Body,
         * Title].
         */
        fun updateStreams(empStreams: Array<EsportsEventDetails>) {
            streams = empStreams
            val items = ArrayList<Item>()

            for (stream in streams) {
                // Each event gets a header even when it has no playable streams.
                items.add(Item.TitleItem(stream))

                stream.streams?.forEach {
                    // Streams without a parameter are dropped, because no URL can be built for
                    // Twitch or YouTube without one.
                    if (it.parameter != null) {
                        items.add(Item.BodyItem(it))
                    }
                }
            }

            adapterHelper.submitList(items, this, null)
        }

        override fun getItemCount(): Int {
            return adapterHelper.itemCount()
        }

        override fun getItemViewType(position: Int): Int {
            // The view type comes from the row's registered binder, which matches the key that
            // onCreateViewHolder receives.
            return adapterHelper.typeAt(position).viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bind(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }
    }

    /**
     * The interface is sealed, so the `when` in the span lookup covers every row kind without an
     * else branch.
     */
    sealed interface Item {
        data class TitleItem(val eventDetails: EsportsEventDetails) : Item
        data class BodyItem(val streamDetails: StreamDetails) : Item
    }

    companion object {
        private const val TAG = "EsportsStreamsFragment"
    }
}
