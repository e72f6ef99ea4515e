/*
 * Fixes arity at 2 and, when completion is null, renders itself through
 * Reflection.renderLambdaToString.
 */
package V4

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class h_2(completion: T4.c_2<Any?>?) :
    g_2(completion), FunctionBase<Any?> {

    override val arity: Int = 2

    public override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
