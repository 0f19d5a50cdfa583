/*
 * An AdMeta marker with no state; instances differ only by identity.
 */
package ru.valvoro.interfaces.adstate

class VastAdMeta : AdMeta
