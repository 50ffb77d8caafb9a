/*
 * Resolves named subdirectories under the app's private files directory, creating each one on
 * first request, and exposes the app's cache and files roots. Every getter builds its path from
 * filesDir(), so BaseApplication.appContext must be set before any call.
 */
package com.brivovel.ai.base.utils

import com.bribeza.base.app.BaseApplication
import java.io.File

object FileManager {
    private val myWorkDirectoryName = "my_work"
    private val modelPictureDirectoryName = "model_picture"
    fun cacheDir(): File = BaseApplication.appContext.cacheDir
    fun filesDir(): File = BaseApplication.appContext.filesDir

    fun getModelPictureDirectory(): File {
        val file = File(filesDir(), modelPictureDirectoryName)
        // mkdir creates just this one level, which works because filesDir() already exists; its
        // result is unchecked, so the path is returned either way.
        if (!file.exists()) {
            file.mkdir()
        }
        return file
    }


    fun getMyWorkDirectory(): File {
        val file = File(filesDir(), myWorkDirectoryName)
        if (!file.exists()) {
            file.mkdir()
        }
        return file
    }


    private val videoDir = "video"
    /**
     * 获取 视频 路径
     */
    fun getVideoDirectory(): File {
        val cacheDir = File(filesDir(), videoDir)
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        return cacheDir
    }

}
