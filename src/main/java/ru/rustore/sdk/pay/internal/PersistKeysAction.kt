/*
 * Converts key DTOs with the storage's mapper and saves each one. Every conversion finishes before
 * any save, and the converted list is returned.
 */
package ru.rustore.sdk.pay.internal

internal class PersistKeysAction(
    private val keyStorage: KeyStorage
) : (List<KeyDto>) -> List<KeyValue> {
    override fun invoke(keysDto: List<KeyDto>): List<KeyValue> {
        return keysDto.map {
            keyStorage.keyMapper.toKeyValue(it)
        }.onEach {
            keyStorage.preferencesStorage.saveKey(it)
        }
    }
}
