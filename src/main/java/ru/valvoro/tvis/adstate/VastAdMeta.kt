/*
 * AdMeta implementation without members; each constructor call yields a separate instance.
 */
package ru.valvoro.tvis.adstate

class VastAdMeta : AdMeta {

}
