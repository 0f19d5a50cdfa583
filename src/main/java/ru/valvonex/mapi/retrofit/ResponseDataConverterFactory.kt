/*
 * Retrofit converter factory that returns every response body as raw bytes, whatever type the
 * service method declares.
 */
package ru.valvonex.mapi.retrofit

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ResponseDataConverterFactory : Converter.Factory() {
    private val mConverter = ResponseDataConverter()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        return mConverter
    }

    class ResponseDataConverter : Converter<ResponseBody, ByteArray> {
        override fun convert(value: ResponseBody): ByteArray {
            // use closes the source even when reading fails.
            return value.source().use {
                it.readByteArray()
            }
        }
    }
}
