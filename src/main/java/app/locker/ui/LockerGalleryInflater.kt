/*
 * Function reference that inflates the locker gallery layout binding from a given LayoutInflater.
 */
package app.locker.ui

import android.view.LayoutInflater
import app.binding.ActivityLockerGalleryBinding

internal val LockerGalleryInflater: (LayoutInflater) -> ActivityLockerGalleryBinding =
    ActivityLockerGalleryBinding::inflate
