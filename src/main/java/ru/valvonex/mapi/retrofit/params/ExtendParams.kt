/*
 * Empty RetrofitParams subtype; callers fill it through the inherited setters.
 */
package ru.valvonex.mapi.retrofit.params

class ExtendParams : RetrofitParams()
