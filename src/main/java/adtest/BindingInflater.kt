package adtest

import android.view.LayoutInflater
import app.binding.NativeAdsTestingBinding

/** Inflates the native-ads test screen's binding for its BaseActivity. */
object BindingInflater : (LayoutInflater) -> NativeAdsTestingBinding {
    override fun invoke(inflater: LayoutInflater): NativeAdsTestingBinding = NativeAdsTestingBinding.inflate(inflater)
}
