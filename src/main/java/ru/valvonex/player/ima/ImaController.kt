/*
 * Declares the IMA controller as a PlaybackInfoProvider with no members of its own.
 */
package ru.valvonex.player.ima

import ru.valvonex.player.session.PlaybackInfoProvider

interface ImaController : PlaybackInfoProvider
