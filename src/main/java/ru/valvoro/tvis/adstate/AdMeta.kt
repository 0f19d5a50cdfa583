/*
 * Marker interface with no members, shared by the ad metadata types.
 */
package ru.valvoro.tvis.adstate

interface AdMeta
