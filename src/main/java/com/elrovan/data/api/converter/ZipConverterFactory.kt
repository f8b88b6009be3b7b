/*
 * Supplies Retrofit with a response converter only for service methods annotated with ZipResponse,
 * passing that annotation's entries and the factory's Gson to ZipResponseConverter; for any other
 * method it returns null, so Retrofit falls through to the next registered converter factory.
 */
package com.elrovan.data.api.converter

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ZipConverterFactory private constructor(
    private val gson: Gson
) : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create(): ZipConverterFactory {
            // The no-argument overload uses a default Gson, so custom type adapters only take
            // effect through the other overload.
            return ZipConverterFactory(Gson())
        }

        @JvmStatic
        fun create(gson: Gson): ZipConverterFactory {
            return ZipConverterFactory(gson)
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val zipAnnotation = annotations.filterIsInstance<ZipResponse>().firstOrNull()
            ?: return null

        return ZipResponseConverter<Any>(
            gson = gson,
            entries = zipAnnotation.entries
        )
    }
}
