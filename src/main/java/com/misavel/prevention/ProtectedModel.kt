/*
 * Data model of protected headers that carries only the algorithm, serialized under the name alg.
 * toString labels it alg as well.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Модель Защищенных заголовков
 *
 * @param algorithm [alg STRING]
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.data.jws.ProtectedModel")
internal data class ProtectedModel(
    @SerialName("alg")
    val algorithm: String,
) {

    override fun toString(): String {
        return "ProtectedModel(alg=$algorithm)"
    }
}
