/*
 * Runtime-visible class annotation carrying the base URL that RetrofitServiceGenerator reads when
 * it builds a Retrofit instance for a service interface.
 */
package ru.valvonex.mapi.retrofit

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(allowedTargets = [AnnotationTarget.CLASS])
annotation class BaseUrl(val url: String)
