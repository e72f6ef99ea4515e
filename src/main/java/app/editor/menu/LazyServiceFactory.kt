package app.editor.menu

import androidx.viewbinding.ViewBinding
import app.adapter.ColorTextMenuAdapter
import app.adapter.FontListAdapter
import app.editor.LambdaDispatcher
import app.main.BaseActivity

/**
 * The project roles of ServiceFactory (which stays out of the build: kinds 19-25 call Room and coil
 * internals), with the same kind numbers: parameterless callbacks shared by several screens;
 * [type] selects which one runs against [host].
 */
class LazyServiceFactory(
  val host: Any?,
  val type: Int
) : Function0<Any> {
  /**
   * Each branch casts host to the type it needs, so a host of the wrong type throws
   * ClassCastException. Branches that return Unit run a callback; the rest return a newly built
   * object.
   */
  override fun invoke(): Any {
    when (type) {
      0 -> {
        (host as OutlineBottomSheet).onStyleChanged.invoke()
        return Unit
      }
      1 -> {
        val panel = host as OutlinePanel
        return ColorTextMenuAdapter(panel.rootLayout.context, panel.sizePicker)
      }
      2 -> {
        (host as ShadowMenuController).onShadowYChanged.invoke()
        return Unit
      }
      4 -> {
        (host as TextBackgroundSheet).stateCallback.invoke()
        return Unit
      }
      5 -> {
        val sheet = host as FontPickerSheet
        val activity = sheet.activity
        val dispatcher = LambdaDispatcher(sheet, 10)
        return FontListAdapter(activity, dispatcher)
      }
      14 -> {
        val activity = host as BaseActivity<*>
        // host supplies a function that inflates the activity's binding from its layout
        // inflater; the result must be a ViewBinding.
        val inflate = activity.host
        val layoutInflater = activity.layoutInflater
        return inflate.invoke(layoutInflater) as ViewBinding
      }
      else -> throw IllegalArgumentException("Unknown type $type")
    }
  }
}
