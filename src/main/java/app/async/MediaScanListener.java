package app.async;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.logging.Logger;

/**
 * Logs each finished media scan with its path and uri. scanType picks the log text for the save
 * path that started the scan.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	public final int scanType;
	public MediaScanListener(int scanType) {
		this.scanType = scanType;
	}

    private void handleScanResult(Uri uri, String path) {
    }

	@Override
	public final void onScanCompleted(final String path, final android.net.Uri uri) {
        // 按保存类型记录扫描结果
        switch(scanType) {
            // Types 0 and 1 log the same text; any scanType outside 0 to 3 logs nothing.
            case 0 -> Logger.log("saveBitmapToGallery, scan file path: " + path + ", uri: " + uri);
            case 1 -> Logger.log("saveBitmapToGallery, scan file path: " + path + ", uri: " + uri);
            case 2 -> Logger.log("savePDFDocumentToLocal, scan file path: " + path + ", uri: " + uri);
            case 3 -> Logger.log("copyInternalFileToPublic, scan file path: " + path + ", uri: " + uri);
        }
    }
}
