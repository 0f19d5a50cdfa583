/*
 * Labels the manifest tag form from which a cue was parsed.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue

enum class ScteType { DATERANGE, OATCLS, EXT_X_SCTE35, DATERANGE_CLOSURE, EXT_X_CUE_OUT, DASH, UNKNOWN }
