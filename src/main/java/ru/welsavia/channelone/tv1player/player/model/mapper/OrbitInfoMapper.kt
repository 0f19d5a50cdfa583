/*
 * Declares an internal singleton that defines no functions or state.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

internal object OrbitInfoMapper {

    }
