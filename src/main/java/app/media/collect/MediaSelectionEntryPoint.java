/*
 * Empty Hilt entry point in the activity component for the media selection screen; its annotations
 * link the screen to Hilt's injection setup.
 */
package app.media.collect;

import com.brivinor.photoeditor.ui.list.MediaSelectionActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ ActivityComponent.class })
@OriginatingElement(topLevelClass = MediaSelectionActivity.class)
@GeneratedEntryPoint
public interface MediaSelectionEntryPoint {
}
