/*
 * An empty Hilt entry point installed in the activity component and tied to PhotoPreviewActivity;
 * it declares no methods, so it exposes no bindings.
 */
package app.preview2;

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = PhotoPreviewActivity.class)
@GeneratedEntryPoint
public interface PreviewEntryPoint {
}
