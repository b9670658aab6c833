package immersive

import app.items.ItemInfo

/**
 * A row of ImmersiveActivity's item grid: type 3 is the related-items header, 1 an item of the
 * build, 2 a related item (item is null for the header).
 */
class AdapterEntry(val type: Int, val item: ItemInfo?)
