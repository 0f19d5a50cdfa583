/*
 * Empty marker type for ad metadata, implemented by NoBannerMeta and VastAdMeta.
 */
package ru.valvoro.interfaces.adstate

interface AdMeta
