/*
 * Loads device images in the background and hands each non-empty batch to runDetectPeopleTask once
 * the read permission is granted. run guards on the permission and the running flag, then queries
 * on the IO scope from the cached last scan id. postTask decodes a single path and emits false if
 * decoding fails.
 */
package com.brivovel.ai.task

import android.Manifest
import android.os.Build
import com.blankj.utilcode.util.PermissionUtils
import com.brivovel.ai.cache.AppCache
import com.brivovel.ai.data.model.media.LocalMedia
import com.brivovel.ai.util.BitmapUtil
import com.brivovel.ai.util.media.AlbumConfig
import com.brivovel.ai.util.media.LocalMediaLoader
import com.bribeza.base.app.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

object CheckPeopleGalleryTask {

    /**
     * Set by run, so later run calls return early while it is true.
     */
    private var isRunning: Boolean = false

    private var scope: CoroutineScope? = null

    private var defaultScope = CoroutineScope(Dispatchers.IO)

    @Synchronized
    internal fun initFaceDetector() {

    }

    internal fun runDetectPeopleTask(list: List<LocalMedia>) {
        // Each call replaces the stored scope with a new one.
        scope = CoroutineScope(SingleDispatcher)
        scope?.launch {
            initFaceDetector()
            val galleryIds =  mutableListOf<Long>().apply {
                addAll(AppCache.galleryIds.map { it.toLong() })
            }
            // lastOrNull gives null for an empty list, so the block below is skipped.
            val lastItem = list.lastOrNull()
            lastItem?.id?.let {

            }
        }
    }

    fun postTask(path: String): Flow<Boolean> = callbackFlow<Boolean> {
        val bit = BitmapUtil.decodeBitmap(
            path, 500, 500
        )
        // This covers both a null decode result and a null get().
        if (bit?.get() == null) {
            trySend(false)
            // callbackFlow requires the channel to be closed before the block returns
            close()
            return@callbackFlow
        }
        initFaceDetector()

        // Suspends until the collector cancels or the channel closes, which keeps the flow open
        // after a successful decode.
        awaitClose {

        }
    }

    fun run() {
        // TIRAMISU is API 33, where READ_MEDIA_IMAGES replaces storage read access for images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                return
            }
            if (isRunning) {
                return
            }
        } else {
            if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return
            }
            if (isRunning) {
                return
            }
        }
        isRunning = true
        defaultScope.launch {
            val lastGallerId = AppCache.galleryLastScanId
            // queryOnlyList limits results to these MIME types. The empty catch drops loader
            // errors.
            LocalMediaLoader.loadAlbumMedias(BaseApplication.appContext, AlbumConfig(mediaTypes = mutableListOf(0),
                queryOnlyList = mutableListOf("image/jpeg", "image/jpg", "image/png")
                ), "$lastGallerId").catch {
            }.collect { list ->
                if (list.isEmpty()) {
                    // Empty batches start no detection task.
                    return@collect
                }
                runDetectPeopleTask(list)
            }
        }
    }
}
