package app.edit.actions

import android.view.LayoutInflater
import com.brivinor.photoeditor.databinding.ActivityVideoCropBinding

/**
 * The binding is inflated without a parent view, so it is not attached to any container.
 */
object VideoCropBindingInflater : (LayoutInflater) -> ActivityVideoCropBinding {
    override fun invoke(inflater: LayoutInflater): ActivityVideoCropBinding {
        // Inflates the layout and binds its views; throws if a required view is missing
        return ActivityVideoCropBinding.inflate(inflater)
    }
}
