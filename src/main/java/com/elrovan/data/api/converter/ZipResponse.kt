package com.elrovan.data.api.converter

import ads.ZipDecryptor
import com.google.gson.Gson
import com.google.gson.JsonElement
import okhttp3.ResponseBody
import retrofit2.Converter

/** Marks a static-zip call whose body is read through [ZipResponseConverter]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ZipResponse(val entries: Array<String> = ["data.json"])

/** Decrypts the zip and gives the wanted entries, each parsed to a JSON tree, by entry name. */
class ZipResponseConverter<T>(private val gson: Gson, private val entries: Array<String>) : Converter<ResponseBody, T> {
    @Suppress("UNCHECKED_CAST")
    override fun convert(value: ResponseBody): T = value.use {
        ZipDecryptor.decryptAllEntries(it.bytes()).filterKeys { name -> name in entries }
            .mapValues { e -> gson.fromJson(e.value, JsonElement::class.java) } as T
    }
}
