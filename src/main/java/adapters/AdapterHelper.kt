package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.functions.TwoArgFunction
import app.ui3.BindingViewHolder
import kotlin.reflect.KClass

/**
 * The list behind a multi-type RecyclerView adapter: each item class is registered with the
 * binding that shows it (its inflate function, a bind step and an optional one-time setup), and a
 * new list is applied with DiffUtil. sameItems and sameContents compare two items (a lambda or a
 * TwoArgFunction); the adapter forwards its calls here. The callers name the same calls in
 * several forms (commitData/submitList/submit/setItems, typeAt/getTypeConstAt/itemAt/getSpec,
 * bind/bindViewHolder/bindViewHolderAt, itemCount/getItemCount/getCount/count, createViewHolder/create): all are here.
 */
class AdapterHelper<T : Any>(private val sameItems: Any?, private val sameContents: Any?) {

    class ViewType(
        val viewType: Int,
        val itemClass: KClass<*>,
        val inflate: (LayoutInflater, ViewGroup, Boolean) -> Any,
        val bind: (Any, Any, RecyclerView.ViewHolder) -> Unit,
        val onCreate: ((Any) -> Unit)?
    )

    /** With the two comparisons written as lambdas over the item type. */
    constructor(sameItems: (T, T) -> Boolean, sameContents: (T, T) -> Boolean) : this(sameItems as Any?, sameContents as Any?)

    /**
     * The challenge overview's form: keyExtractor tells two items the same row (a lambda or a
     * TwoArgFunction), itemComparator gives an item's key; contents compare by equals.
     */
    constructor(keyExtractor: Any?, itemComparator: (T) -> Any?) : this(keyExtractor, null)

    private val viewTypes = ArrayList<ViewType>()
    private var data: List<T> = emptyList()

    @Suppress("UNCHECKED_CAST")
    fun <I : T, B : Any> register(
        itemClass: KClass<I>,
        bindingClass: KClass<*>?,
        inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
        bind: (I, B, RecyclerView.ViewHolder) -> Unit,
        onCreate: ((B) -> Unit)?
    ) {
        viewTypes += ViewType(viewTypes.size, itemClass, inflate, bind as (Any, Any, RecyclerView.ViewHolder) -> Unit, onCreate as ((Any) -> Unit)?)
    }

    /** register under the name the esports infographic calls. */
    fun <I : T, B : Any> addViewType(itemClass: KClass<I>, bindingClass: KClass<*>?, inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
                                     bind: (I, B, RecyclerView.ViewHolder) -> Unit, onCreate: ((B) -> Unit)?) =
        register(itemClass, bindingClass, inflate, bind, onCreate)

    /** register with a bind step that returns a value (the switchboard binders). */
    fun <I : T, B : Any> registerViewType(itemClass: KClass<I>, bindingClass: KClass<*>?, inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
                                          bind: (I, B, RecyclerView.ViewHolder) -> Any?, onCreate: ((B) -> Unit)?) =
        register(itemClass, bindingClass, inflate, { i: I, b: B, h: RecyclerView.ViewHolder -> bind(i, b, h); Unit }, onCreate)

    inline fun <reified I : T, B : Any> register(
        noinline inflater: (LayoutInflater, ViewGroup, Boolean) -> B,
        noinline onBindViewHolder: (I, B, RecyclerView.ViewHolder) -> Unit
    ) = register(I::class, null, inflater, onBindViewHolder, null)

    /** The same, with the names the challenge overview passes (inflate, bind) and an optional one-time setup. */
    inline fun <reified I : T, B : Any> register(
        noinline inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
        noinline bind: (I, B, RecyclerView.ViewHolder) -> Unit,
        noinline onCreate: ((B) -> Unit)? = null
    ) = register(I::class, null, inflate, bind, onCreate)

    /** The same registration with a default (empty) bind step. */
    inline fun <reified I : T, B : Any> addItemType(
        noinline inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
        noinline onBindAction: (I, B, RecyclerView.ViewHolder) -> Unit = { _, _, _ -> }
    ) = register(I::class, null, inflate, onBindAction, null)

    fun commitData(list: List<T>, adapter: RecyclerView.Adapter<*>, callback: Runnable?) {
        val old = data
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = same(sameItems, old[oldPosition], list[newPosition])
            // An item kept as the same object tells nothing of its row by equals (a load-more row shows the adapter's state): it is bound again.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                old[oldPosition] !== list[newPosition] && same(sameContents, old[oldPosition], list[newPosition])
        })
        data = list
        result.dispatchUpdatesTo(adapter)
        callback?.run()
    }

    fun submitList(list: List<T>, adapter: RecyclerView.Adapter<*>, callback: Runnable?) = commitData(list, adapter, callback)
    fun submit(list: List<T>, adapter: RecyclerView.Adapter<*>, callback: Runnable?) = commitData(list, adapter, callback)
    fun setItems(list: List<T>, adapter: RecyclerView.Adapter<*>, callback: Runnable?) = commitData(list, adapter, callback)

    fun submitItems(list: List<T>, adapter: RecyclerView.Adapter<*>, callback: (() -> Unit)?) = commitData(list, adapter, callback?.let { Runnable(it) })

    fun getData(): List<T> = data
    val items: List<T> get() = data
    fun currentList(): List<T> = data

    fun itemCount(): Int = data.size
    fun getItemCount(): Int = data.size
    fun getCount(): Int = data.size
    fun count(): Int = data.size
    val size: Int get() = data.size

    /** The registration of the item at position: the first whose item class the item is. */
    fun typeAt(position: Int): ViewType {
        val item = data[position]
        return viewTypes.first { it.itemClass.isInstance(item) }
    }

    fun getTypeConstAt(position: Int) = typeAt(position)
    fun getItemType(position: Int) = typeAt(position)
    fun getViewTypeInfo(position: Int) = typeAt(position)
    fun itemAt(position: Int) = typeAt(position)
    fun getSpec(position: Int) = typeAt(position)
    fun getItemviewType(position: Int) = typeAt(position)
    fun getItemTypeInfo(position: Int) = typeAt(position)
    fun getItem(position: Int) = typeAt(position)

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = viewTypes[viewType]
        val binding = type.inflate(LayoutInflater.from(parent.context), parent, false)
        type.onCreate?.invoke(binding)
        return BindingViewHolder(binding)
    }

    fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        typeAt(position).bind(data[position], (holder as BindingViewHolder<*>).binding, holder)
    }

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder, position)
    fun bindViewHolderAt(holder: RecyclerView.ViewHolder, position: Int) = bind(holder, position)
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder, position)
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createViewHolder(parent, viewType)
    fun create(parent: ViewGroup, viewType: Int) = createViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    private fun same(comparator: Any?, a: T, b: T): Boolean = when (comparator) {
        is TwoArgFunction -> comparator.combine(a, b) == true
        is Function2<*, *, *> -> (comparator as (Any, Any) -> Any?)(a, b) == true
        else -> a == b
    }
}
