/*
 * Declares a class whose only member is an empty private companion object.
 */
package ru.rustore.sdk.billingclient.data.mapper

internal class SignatureMapper {

    private companion object
}
