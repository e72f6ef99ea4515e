/*
 * Fills a media-details bottom sheet from a FileEntry and a media type passed in the fragment
 * arguments. setupViews sets edge-to-edge window drawing, then writes the name, date, resolution,
 * size, path and duration rows. After that it asks the view model to load further file info.
 * onViewReady collects that view model state for the camera rows while the view lifecycle lasts,
 * so the load started in setupViews feeds the collection started afterwards.
 */
package app.mediadetails

import android.content.ContextWrapper
import android.text.TextUtils
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.albums.AlbumsViewModel
import app.albums.loadFileInfo
import app.binding.BottomSheetMediaDetailsBinding
import app.ui.isNightMode
import app.model2.FileEntry
import app.async.MediaUtils
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class FileInfoDialogFragment : HiltFragmentBase<BottomSheetMediaDetailsBinding>(BottomSheetMediaDetailsBinding::inflate) {
    val viewModel: AlbumsViewModel by viewModels()
    var mediaType: Int = 0

    // 布局控件初始化
    override fun setupViews() {
        // The window draws behind the system bars, and navigation bar icons turn dark only when
        // the app is not in night mode.
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.decorView.let {
                WindowInsetsControllerCompat(window, it).isAppearanceLightNavigationBars = !isNightMode(requireContext())
            }
        }

        // Without arguments or a parcelable fileEntry, none of the rows are filled and no load is
        // started.
        arguments?.let {
            // 获取传入参数
            BundleCompat.getParcelable(it, "fileEntry", FileEntry::class.java)?.let { entry ->
                val fileName = entry.name
                // mediaType defaults to 0 when absent, and it later decides which form of path is
                // shown.
                mediaType = it.getInt("mediaType", 0)
                // The text before the last dot is used, so "IMG.jpg" becomes "IMG"; with no dot,
                // lastIndexOf gives -1, subSequence throws, and the full name is shown instead.
                binding!!.fileNameText.text = try { fileName.subSequence(0, fileName.lastIndexOf(".")) } catch (e: Exception) {
                    e.printStackTrace()
                    fileName
                }

                binding!!.dateText.text = MediaUtils.formatTimestamp(requireContext(), entry.dateTaken, includeTime = true, includeWeekday = true)
                binding!!.resolutionText.text = String.format(getString(R.string.detail_resolution_format), entry.width, entry.height)

                // 文件大小格式化
                val bytes = entry.size
                val kb = bytes / 1024.0
                val mb = kb / 1024.0
                val gb = mb / 1024.0
                // Each unit is used only when the value is strictly above 1, so 1536 bytes gives
                // kb = 1.5 and "1.50 KB", while exactly 1024 bytes gives kb = 1.0 and shows "1024
                // Bytes".
                val formattedSize = when {
                    gb > 1 -> String.format(Locale.getDefault(), "%.2f GB", gb)
                    mb > 1 -> String.format(Locale.getDefault(), "%.2f MB", mb)
                    kb > 1 -> String.format(Locale.getDefault(), "%.2f KB", kb)
                    else -> "$bytes Bytes"
                }
                binding!!.sizeText.text = formattedSize

                // 媒体类型 6、7 显示保险箱路径
                binding!!.pathText.text = if (mediaType == 6 || mediaType == 7) {
                    "${getString(R.string.album_vault)}/${entry.bucketName}/$fileName"
                } else {
                    // For other media types, the path is built from the entry's relative path and
                    // the full file name, including its extension.
                    String.format(getString(R.string.detail_path_format), entry.relativePath, fileName)
                }

                // 视频文件处理
                if (entry.isVideo) {
                    binding!!.durationText.isVisible = true
                    binding!!.durationLabel.isVisible = true
                    binding!!.durationText.text = entry.durationString
                } else {
                    // 图片文件：隐藏时长相关控件
                    binding!!.durationText.isGone = true
                    binding!!.durationLabel.isGone = true
                }

                // The context is cast to ContextWrapper before the view model's info load starts.
                viewModel.loadFileInfo(context as ContextWrapper?, entry)
            }
        }
    }

    // The camera info rows are filled from the view model's state by MediaDetailsFunction kind 0.
    override fun onViewReady() = launchWithViewLifecycle { collectCameraInfo(this) }
}
