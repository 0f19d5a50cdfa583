/*
 * Declares the type under which the shared download quality resolver is exposed.
 */
package ru.valvonex.download.quality

interface IDownloadQualityResolver
