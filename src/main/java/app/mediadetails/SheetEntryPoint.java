/*
 * Empty Hilt entry point in the fragment component; HiltSheetBase casts the generated component to
 * it when first attached.
 */
package app.mediadetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FolderPickerSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SheetEntryPoint {
}
