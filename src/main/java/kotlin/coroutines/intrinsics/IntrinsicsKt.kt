/*
 * Builds continuations for suspending functions that take a receiver: a wraps one as a not yet
 * started continuation, b applies the interceptor when it can, and c starts one at once. a and c
 * choose the same way, using RestrictedContinuationImpl when the completion's context is
 * EmptyCoroutineContext and otherwise a ContinuationImpl that carries that context, and what
 * invokeSuspend returns is passed on to completion.
 */
@file:JvmName("IntrinsicsKt")
@file:Suppress("UNCHECKED_CAST")

package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Creates a not yet started, unintercepted coroutine that runs [function] on [receiver]
 * and completes into [completion].
 */
fun a(receiver: Continuation<*>, completion: Continuation<Any?>, function: suspend Any?.() -> Any?): Continuation<*> {
    val continuation: Continuation<*>
    // A compiled suspend lambda is its own state machine, so its create builds a fresh instance
    // bound to receiver and completion.
    if (function is BaseContinuationImpl) {
        continuation = function.create(receiver, completion)
    } else {
        val context: CoroutineContext = completion.context
        continuation = if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(completion) {
                private var started = false

                override fun invokeSuspend(result: Result<Any?>): Any? {
                    // A failed result is rethrown before anything runs, so an error delivered on
                    // the first resume never starts the function.
                    val value = result.getOrThrow()
                    // The first resume calls the function with this object as its continuation. A
                    // later resume means the function suspended and then resumed this object, so
                    // the value is simply returned to reach completion.
                    if (started) return value
                    started = true
                    return (function as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
                }
            }
        else
            object : ContinuationImpl(completion, context) {
                private var started = false

                override fun invokeSuspend(result: Result<Any?>): Any? {
                    val value = result.getOrThrow()
                    if (started) return value
                    started = true
                    return (function as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
                }
            }
    }
    return continuation
}

/**
 * Intercepts [continuation] when it supports interception, otherwise returns it unchanged.
 */
fun b(continuation: Continuation<Any?>): Continuation<Any?> =
    (continuation as? ContinuationImpl)?.intercepted() ?: continuation

/**
 * Runs [function] on [receiver] right away, wrapping [completion] in a continuation that
 * only passes the result through.
 */
fun c(function: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>): Any? {
    val context: CoroutineContext = completion.context
    val continuation: BaseContinuationImpl = if (context === EmptyCoroutineContext)
        object : RestrictedContinuationImpl(completion) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    else
        object : ContinuationImpl(completion, context) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    // The function is called directly with the explicit continuation and returns either its result
    // or the suspension marker. After a suspension, the wrapper passes the later result through to
    // completion.
    return (function as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, continuation)
}
