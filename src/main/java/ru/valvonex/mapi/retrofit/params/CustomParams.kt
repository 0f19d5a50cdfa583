/*
 * Fills a parameter map by applying each given ParamSetter, in order, at construction.
 */
package ru.valvonex.mapi.retrofit.params

import androidx.annotation.Keep

@Keep
class CustomParams(vararg paramSetters: ParamSetter) : RetrofitParams() {

    init {
        for (paramSetter in paramSetters) {
            paramSetter.applyParam(this)
        }
    }
}
