/*
 * Three VPAID view modes with lowercase labels; VPaidParameters uses FULLSCREEN.
 */
package ru.valvoro.models

@Suppress("UNUSED")
enum class VPaidViewMode(label: String) {
    NORMAL("normal"),
    THUMBNAIL("thumbnail"),
    FULLSCREEN("fullscreen")
}
