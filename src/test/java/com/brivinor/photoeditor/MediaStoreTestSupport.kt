package com.brivinor.photoeditor

import android.content.pm.ProviderInfo
import android.provider.MediaStore
import com.brivinor.photoeditor.stubs.MediaStoreProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/** Registers the media store stand-in for MediaStore's authority, serving the image and video files under [folder]. */
object MediaStoreTestSupport {
    fun install(folder: File): MediaStoreProvider {
        val provider = MediaStoreProvider(folder)
        provider.attachInfo(RuntimeEnvironment.getApplication(), ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
        return provider
    }
}
