/*
 * A Retrofit call adapter factory that unwraps Single<Result<T>> and Observable<Result<T>> down to
 * T and builds one Single adapter for it, wrapping that adapter into an Observable one when the
 * method asks for an Observable.
 */
package net.elrarix

import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts service methods returning Single<Result<T>> or Observable<Result<T>> through
 * [ResultSingleCallAdapter]; every other return type is left to the next factory.
 */
class ResultCallAdapterFactory private constructor(private val scheduler: Scheduler) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // For Single<Result<Foo>>: rawType is Single, resultType is Result<Foo>, and Foo is handed
        // on as the response type.
        val rawType = getRawType(returnType)
        if (rawType != Single::class.java && rawType != Observable::class.java) return null
        // A raw Single or Result with no type argument returns null rather than failing, so
        // another factory may still take the method.
        val resultType = getParameterUpperBound(0, returnType as? ParameterizedType ?: return null)
        if (getRawType(resultType) != Result::class.java) return null
        val responseType = getParameterUpperBound(0, resultType as? ParameterizedType ?: return null)

        val single = ResultSingleCallAdapter.create(
            Types.newParameterizedType(Single::class.java, responseType), responseType, annotations, retrofit, scheduler
        )
        // Observable methods reuse the Single adapter, so both shapes behave the same apart from
        // the stream type.
        return if (rawType == Single::class.java) single else ObservableCallAdapter(single)
    }

    private class ObservableCallAdapter<R>(private val single: CallAdapter<R, Single<*>>) : CallAdapter<R, Observable<*>> {
        override fun responseType(): Type = single.responseType()
        /**
         * The Observable emits the Single's one item and completes, or errors just as the Single
         * does.
         */
        override fun adapt(call: Call<R>): Observable<*> = single.adapt(call).toObservable()
    }

    companion object {
        fun create(): ResultCallAdapterFactory = ResultCallAdapterFactory(Schedulers.io())
    }
}
