/*
 * Parses the response JSON and returns the boolean stored at body.value, wrapped in a
 * BooleanResult.
 */
package ru.rustore.sdk.pay.internal

import org.json.JSONObject

internal class BooleanResponseMapper(private val owner: ResponseParsingClient) :
    (ApiResponse) -> BooleanResult {
    override fun invoke(response: ApiResponse): BooleanResult {
        return BooleanResult(
            JSONObject(response.json).getJSONObject("body").getBoolean("value")
        )
    }
}
