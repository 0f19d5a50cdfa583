/*
 * RetrofitParams subtype that adds no entries or behaviour of its own.
 */
package ru.valvonex.mapi.retrofit.params

class DefaultParamsWithCustomSession : RetrofitParams()
