/*
 * Coil request listener that keeps a photo page from zooming until its image has loaded, toggling
 * the PhotoView held in the holder's binding as indicator.
 */
package app.album2;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoLoadListener implements ImageRequest.Listener {
    public final PhotoViewHolder holder;

    public PhotoLoadListener(PhotoViewHolder photoViewHolder) {
        this.holder = photoViewHolder;
    }

    /**
     * Cancel and error change nothing, so zoom stays as onStart left it, disabled.
     */
    @Override
    public final void onCancel(ImageRequest imageRequest) {
    }

    @Override
    public final void onError(ImageRequest imageRequest, ErrorResult errorResult) {
    }

    @Override
    public final void onStart(ImageRequest imageRequest) {
        ((PhotoView) this.holder.binding.indicator).setZoomable(false);
    }

    @Override
    public final void onSuccess(ImageRequest imageRequest, SuccessResult successResult) {
        ((PhotoView) this.holder.binding.indicator).setZoomable(true);
    }
}
