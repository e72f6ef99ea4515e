/*
 * A stateless function object that passes the inflater to MaterialManagementBinding.inflate, which
 * creates the views without a parent.
 */
package app.edit.actions

import android.view.LayoutInflater
import app.binding.MaterialManagementBinding

/** Inflates the watermark materials screen. */
object MaterialManagementInflater : (LayoutInflater) -> MaterialManagementBinding {
    override fun invoke(inflater: LayoutInflater): MaterialManagementBinding = MaterialManagementBinding.inflate(inflater)
}
