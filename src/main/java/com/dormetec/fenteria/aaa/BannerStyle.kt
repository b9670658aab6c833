/*
 * Names three banner layouts: smart, standard and adaptive.
 */
package com.dormetec.fenteria.aaa

enum class BannerStyle {
    SMART_BANNER,
    BANNER,
    ADAPTIVE_BANNER,
}
