package app.util2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Local paths for picked files.
 */
object FileUtils {
    @JvmField
    val instance = this

    /**
     * A file Uri gives its own path; a content Uri (what the document picker answers) is copied
     * into the cache folder and that copy's path is returned. Null when it cannot be read.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            // A file Uri is not copied; its path is returned as it is.
            return uri.path
        }
        return try {
            // A later pick with the same display name overwrites the earlier copy.
            val target = File(context.cacheDir, displayName(context, uri) ?: "picked_file")
            // A provider that gives no stream yields null, with nothing copied.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target.path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) {
                // Only the last path segment of the display name is kept, so folders in it are
                // dropped.
                return File(it.getString(0)).name
            }
        }
        return null
    }
}
