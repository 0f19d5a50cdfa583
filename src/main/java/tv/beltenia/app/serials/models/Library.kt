package tv.beltenia.app.serials.models

/**
 * A null receiver yields false, since null.equals("tvod") is false.
 */
fun Library?.isTvodPack() = this?.pack.equals("tvod", true)

fun Library?.isAmediaSerial() = this?.code.equals("amediateka", true)
