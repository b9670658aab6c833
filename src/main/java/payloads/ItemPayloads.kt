package payloads

/** Payloads handed to notifyItemChanged: UPDATE rebinds a row whose column widths changed. */
object ItemPayloads {
    @JvmField
    val UPDATE = Any()
}
