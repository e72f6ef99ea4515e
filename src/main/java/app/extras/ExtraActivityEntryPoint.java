package app.extras;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for TrashActivity in the activity component; it declares no members.
 */
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface ExtraActivityEntryPoint {
}
