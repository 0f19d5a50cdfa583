package ru.ralveto.sdk.presentationlayer

import ru.ralveto.sdk.objects.GidAccount

/**
 * Told the signed-in account, or the error that ended the sign-in.
 */
typealias GidInternalAuthActivityRequestTokenCallback = (GidAccount?, Throwable?) -> Unit
