/*
 * Creates directory trees and hashes a file's contents with MD5 into an uppercase hex string. Both
 * helpers are static through the companion object and share no state.
 */
package app.files

import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

class FileUtils {
    companion object{

        fun createDirectory(path: String) {
            val directory = File(path)
            if (!directory.exists()) {
                // 如果目录不存在，则创建它
                directory.mkdirs()
            }
        }

        fun computeMd5(file: File): String {
            val buffer = ByteArray(1024)
            var len: Int
            try {
                val md: MessageDigest = MessageDigest.getInstance("MD5")
                FileInputStream(file).use { input ->
                    while (input.read(buffer).also { len = it } != -1) {
                        md.update(buffer, 0, len)
                    }
                }
                val md5: String = BigInteger(1, md.digest()).toString(16)
                return md5.uppercase()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when opening, reading or hashing threw; callers then get an empty
            // string instead of an exception.
            return ""
        }
    }
}
