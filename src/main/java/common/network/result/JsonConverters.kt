package common.network.result

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type

/**
 * The JSON converter of a base Retrofit: services built from it that add a Moshi converter of their
 * own (with their own adapters) use that one; the others get Moshi with Kotlin class support.
 */
object JsonConverters {

    fun create(): Converter.Factory = Factory

    private object Factory : Converter.Factory() {

        private val moshi = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

        private fun Retrofit.hasLaterConverter() =
            converterFactories().dropWhile { it !== this@Factory }.any { it is MoshiConverterFactory }

        override fun responseBodyConverter(
            type: Type, annotations: Array<Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *>? =
            if (retrofit.hasLaterConverter()) null else moshi.responseBodyConverter(type, annotations, retrofit)

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody>? =
            if (retrofit.hasLaterConverter()) null
            else moshi.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
