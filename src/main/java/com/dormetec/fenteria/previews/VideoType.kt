/*
 * Defines three video format constants, one of them UNKNOWN.
 */
package com.dormetec.fenteria.previews

enum class VideoType {
    UNKNOWN,
    MP4,
    WEBM
}
