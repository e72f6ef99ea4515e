/*
 * Takes arity from the constructor, builds on c_2, and renders as a lambda when completion is
 * null.
 */
package V4

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class i_2(override val arity: Int, completion: T4.c_2<Any?>?) :
    c_2(completion), FunctionBase<Any?> {

    public override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
