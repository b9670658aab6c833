/*
 * Lists the categories an item can be tagged with.
 */
package com.dormetec.fenteria.library.tft

enum class TftItemTag {
    ItemComponent,
    CombinedItem,
    Consumable,
    Gadgeteen,
    OrnnItem,
    RadiantItem
}
