/*
 * Declares ten fixed constants in order, with None listed last.
 */
package com.dormetec.data.shared.staticdata

enum class ArType {
    Mp,
    Energy,
    Shield,
    Rage,
    DragonFury,
    Heat,
    Fury,
    Ferocity,
    BloodWell,
    None
}
