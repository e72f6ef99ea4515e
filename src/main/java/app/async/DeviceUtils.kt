package app.async

import android.os.Build
import java.util.Locale

/** Device facts shown to the user. */
object DeviceUtils {

    /**
     * "Manufacturer Model", without repeating the manufacturer when the model already starts with
     * it: "Google" with "Pixel 7" gives "Google Pixel 7". Names the bucket of files that have none.
     */
    @JvmStatic
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            model.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        } else {
            "${manufacturer.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }} $model"
        }
    }
}
