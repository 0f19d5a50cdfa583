/*
 * IOException that carries a numeric error code and optional error metadata beside its message.
 */
package tv.beltenia.app.api.models

import java.io.IOException

class ApiException(
    message: String?,
    val code: Int,
    val metadata: ErrorMetadata?,
) : IOException(message)
