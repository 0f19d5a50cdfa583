package ru.ralveto.sdk

import com.yandex.div.internal.parser.ValueValidator

internal object GidApiValidator : ValueValidator<Any> {
    override fun isValid(value: Any): Boolean {
        return value as Long > 0
    }
}
