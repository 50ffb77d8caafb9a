/*
 * Writes raw image bytes to a named file in the "pic" folder under the app cache dir. It returns
 * true once the file is written and false if any Throwable occurs.
 */
package com.brivovel.ai.fluttter.flutterfile

import com.blankj.utilcode.util.FileUtils
import com.brivovel.ai.MainActivity
import java.io.File
import java.io.FileOutputStream

class FilePresenter {

    companion object {
        const val PIC = "pic"
    }

    suspend fun saveImageToCatchDir(context: MainActivity, b: ByteArray, imageName: String): Boolean {
        return try {
            // Example: imageName "a.png" gives <cacheDir>/pic/a.png; a file with that name already
            // there is overwritten.
            val path = "${context.cacheDir.absolutePath}${File.separator}${PIC}${File.separator}${imageName}"
            FileUtils.createOrExistsFile(path)
            val fos = FileOutputStream(File(path))
            fos.write(b)
            fos.close()
            true
        } catch (e: Throwable) {
            false
        }
    }
}
