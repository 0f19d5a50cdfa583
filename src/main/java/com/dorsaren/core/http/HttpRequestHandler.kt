/*
 * Wraps an OkHttpProvider passed in at construction and exposes it within the module.
 */
package com.dorsaren.core.http

import com.dorsaren.core.OkHttpProvider

class HttpRequestHandler(
    internal val okHttpProvider: OkHttpProvider,
) {
}
