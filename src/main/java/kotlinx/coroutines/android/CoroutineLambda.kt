package kotlinx.coroutines.android

import kotlin.jvm.internal.Lambda

/**
 * Base class for function objects taking one argument.
 */
public abstract class CoroutineLambda protected constructor() : Lambda<Any?>(1), (Any?) -> Any?
