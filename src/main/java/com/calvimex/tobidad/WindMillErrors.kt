package com.calvimex.tobidad

import com.windmill.sdk.WindMillError

/**
 * The error's code and message as the Strings that AdLifecycle.onAdFailed takes.
 */
fun WindMillError.getErrCode(): String = errorCode.toString()

fun WindMillError.getErrMsg(): String = message
