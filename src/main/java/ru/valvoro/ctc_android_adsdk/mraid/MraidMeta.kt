/*
 * Marks MRAID ads as an AdMeta type and adds no members.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import ru.valvoro.interfaces.adstate.AdMeta

class MraidMeta : AdMeta
