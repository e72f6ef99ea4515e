/*
 * Adapts a plain list of NativeAd objects to a RecyclerView: each row inflates its own
 * NativeAdBinding without attaching it, and binding hands the ad at that position to the row's
 * adRoot view.
 */
package app.ui.ads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd

/** Shows each loaded native ad in a native ad view. */
class NativeAdBinder : RecyclerView.Adapter<NativeAdBinder.Holder>() {
    val items = ArrayList<NativeAd>()

    class Holder(val binding: NativeAdBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(NativeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Positions index items directly; the row count is items.size, so each bound position has
        // an ad.
        holder.binding.adRoot.setNativeAd(items[position])
    }

    override fun getItemCount(): Int = items.size
}
