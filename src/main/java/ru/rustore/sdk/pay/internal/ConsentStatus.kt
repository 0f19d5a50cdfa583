package ru.rustore.sdk.pay.internal

enum class ConsentStatus {
    GRANTED,
    DENIED,
    NOT_REQUESTED,
    NOT_REQUIRED,
    NONE,
}
