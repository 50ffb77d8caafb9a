/*
 * Reads rows from a content resolver media query and turns each row into a LocalMedia, either
 * grouped into MediaFolder albums or returned as a flat list. Each public function returns a cold
 * Flow that runs its query only when collected, walks the cursor once, closes it and emits a
 * single list. The query filter comes from getSelection, which joins getDurationCondition,
 * getFileSizeCondition and getQueryMimeCondition, while getSelectionArgs supplies the bound
 * media-type values. The two album loaders use getImageFolder to group rows by folder name, sort
 * every folder newest first, and order the folders by size with a combined folder at the front.
 */
package com.brivovel.ai.util.media

import android.content.Context
import android.text.TextUtils
import com.chat.mate.android.R
import com.brivovel.ai.data.model.media.LocalMedia
import com.brivovel.ai.model.MediaFolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Locale
import kotlin.math.max

/**
 * Holds no fields; every call builds its own query, cursor and result lists, so nothing carries
 * over between calls or collections.
 */
object LocalMediaLoader {

    /**
     * Groups every matching row into folders, plus a leading combined folder titled from
     * R.string.all, then emits once after a fixed 1000 ms pause. Errors while reading are printed
     * and swallowed, so the collector gets whatever folders were built before the failure. That
     * list may lack the combined folder and may be unsorted.
     */
    fun loadMediaAlbumDelay(context: Context, config: AlbumConfig): Flow<List<MediaFolder>> {
        return flow {
            // Declared var because it is replaced by a sorted copy at the end; getImageFolder
            // appends new folders to it while rows are read.
            var foldersList: MutableList<MediaFolder> = ArrayList()
            val allMediaParams = config.mediaTypes.toTypedArray()
            val sortOrder = config.ase
            val isGif = config.gif

            val selection = getSelection(allMediaParams, config.queryOnlyList, isGif)
            val selectionArgs = getSelectionArgs(allMediaParams)
            // An empty selection string or an empty args array is passed to the query as null
            // rather than as an empty value.
            val data = context.contentResolver.query(
                MediaConstants.QUERY_URI,
                MediaConstants.PROJECTION,
                if ((selection.isEmpty())) null else selection,
                if ((selectionArgs.isEmpty())) null else selectionArgs,
                MediaConstants.getSortOrder(sortOrder)
            )

            if (data != null) {
                try {
                    val folder = MediaFolder()
                    val latestMedia = ArrayList<LocalMedia>()
                    // A cursor with zero rows skips the loop, so latestMedia stays empty, no
                    // combined folder is added and an empty list is emitted.
                    if (data.count > 0) {
                        // Column indexes are looked up once by PROJECTION position;
                        // getColumnIndexOrThrow throws if a name is missing, and that lands in the
                        // catch below.
                        val idColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[0])
                        val dataColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[1])
                        val mineType = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[2])
                        val widthColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[3])
                        val heightColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[4])
                        val sizeColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[5])
                        val durationColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[6])
                        val folderColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[7])
                        val nameColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[8])
                        val bucketColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[9])
                        val datetimeColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[10])
                        val orientationColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[11])

                        // A fresh cursor sits before its first row, so moveToFirst is required.
                        // The do-while then reads that row before moveToNext advances, and the
                        // count > 0 check guarantees the row exists.
                        data.moveToFirst()
                        do {
                            val id = data.getLong(idColumn)
                            var mimeTypeData = data.getString(mineType)
                            // A null or empty mime type is treated as JPEG, so getRealPathUri and
                            // LocalMedia always receive a non-empty value.
                            mimeTypeData = if (TextUtils.isEmpty(mimeTypeData)) MediaMimeType.ofJPEG() else mimeTypeData
                            val path = data.getString(dataColumn)
                            // When MediaConstants.isAndroidQ() is true, realPath comes from
                            // getRealPathUri using the row id and mime type; otherwise it is the
                            // raw data column. The raw path is also kept separately as path.
                            val realPath = if (MediaConstants.isAndroidQ()) MediaConstants.getRealPathUri(id, mimeTypeData) else path
                            var width = data.getInt(widthColumn)
                            var height = data.getInt(heightColumn)
                            val orientation = data.getInt(orientationColumn)
                            // For 90 or 270 the stored sizes are swapped so they describe the
                            // picture as shown. For example, a 4000x3000 row with orientation 90
                            // ends up with width 3000 and height 4000; 0 and 180 leave the sizes
                            // unchanged.
                            if (orientation == 90 || orientation == 270) {
                                width = data.getInt(heightColumn)
                                height = data.getInt(widthColumn)
                            }
                            val size = data.getLong(sizeColumn)
                            val duration = data.getLong(durationColumn)
                            var folderName = data.getString(folderColumn)
                            if (folderName == null) {
                                folderName = "Unknown"
                            }
                            val name = data.getString(nameColumn)
                            val bucketId = data.getLong(bucketColumn)
                            val dateAdded = data.getLong(datetimeColumn)
                            val media = LocalMedia(id, realPath, path, name, folderName, size, width, height, mimeTypeData, duration, bucketId, dateAdded)
                            // Folders are matched by display name, not bucket id, so two buckets
                            // with the same name merge into one folder. That folder's bucketId is
                            // overwritten on each row and ends as the bucket of the last row
                            // added.
                            val mediaFolder = getImageFolder(folderName, foldersList)
                            mediaFolder.bucketId = media.bucketId
                            mediaFolder.mediaList.add(media)
                            // Every row also goes into latestMedia, which becomes the combined
                            // folder's list.
                            latestMedia.add(media)
                        } while (data.moveToNext())
                    }

                    if (latestMedia.isNotEmpty()) {
                        // The combined folder is inserted at index 0 before sorting. It holds
                        // every item, so its totalNum is at least that of any other folder, and
                        // because sortedWith is stable it stays first even on a tie, as when all
                        // media sit in one folder.
                        foldersList.add(0, folder)
                        val all = context.getString(R.string.all)
                        folder.folderName = all
                        folder.bucketId = -1
                        folder.mediaList = latestMedia

                        val iterator = foldersList.iterator()
                        while (iterator.hasNext()) {
                            val f = iterator.next()
                            // totalNum is recorded from the list size; the following sort keeps
                            // the same items.
                            f.totalNum = f.mediaList.size
                            // Sorts each folder newest first by dateAddedTime. The combined
                            // folder's list is replaced by a sorted copy here too, so latestMedia
                            // itself keeps the query's order.
                            f.mediaList = f.mediaList.sortedWith(kotlin.Comparator { v1, v2 ->
                                val first: Long = v2.dateAddedTime - v1.dateAddedTime
                                first.toInt()
                            }).toMutableList()

                        }
                        // Orders folders by item count, largest first. Folders with equal counts
                        // keep the order in which their first row appeared.
                        foldersList = foldersList.sortedWith(kotlin.Comparator { v1, v2 ->
                            val first = v2.totalNum - v1.totalNum
                            first
                        }).toMutableList()
                    }
                } catch (e: Throwable) {
                    // The error is only printed; control moves on through finally to the delay and
                    // emit, so the collector never sees the failure.
                    e.printStackTrace()
                } finally {
                    // Runs on success and failure alike; the isClosed check avoids closing twice.
                    if (!data.isClosed) {
                        data.close()
                    }
                }

            }
            // The one-second pause applies on every collection, including when the query returned
            // a null cursor.
            delay(1000)
            emit(foldersList)
        }
    }



    /**
     * Builds the same grouping as loadMediaAlbumDelay, but without the pause and with a combined
     * folder labelled "Recent". Reading errors are not caught, so the finally emits the current
     * list and the exception then reaches the collector.
     */
    fun loadMediaAlbum(context: Context, config: AlbumConfig): Flow<List<MediaFolder>> {
        return flow {
            var foldersList: MutableList<MediaFolder> = ArrayList()
            val allMediaParams = config.mediaTypes.toTypedArray()
            val sortOrder = config.ase
            val isGif = config.gif

            val selection = getSelection(allMediaParams, config.queryOnlyList, isGif)
            val selectionArgs = getSelectionArgs(allMediaParams)
            val data = context.contentResolver.query(
                MediaConstants.QUERY_URI,
                MediaConstants.PROJECTION,
                if ((selection.isEmpty())) null else selection,
                if ((selectionArgs.isEmpty())) null else selectionArgs,
                MediaConstants.getSortOrder(sortOrder)
            )

            // The list is emitted even when reading fails, before the error is rethrown
            try {
                // A null cursor skips all reading, and an empty list is emitted.
                if (data != null) {
                    val folder = MediaFolder()
                    val latestMedia = ArrayList<LocalMedia>()
                    if (data.count > 0) {
                        val idColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[0])
                        val dataColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[1])
                        val mineType = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[2])
                        val widthColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[3])
                        val heightColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[4])
                        val sizeColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[5])
                        val durationColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[6])
                        val folderColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[7])
                        val nameColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[8])
                        val bucketColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[9])
                        val datetimeColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[10])
                        val orientationColumn = data.getColumnIndexOrThrow(MediaConstants.PROJECTION[11])

                        data.moveToFirst()
                        do {
                            val id = data.getLong(idColumn)
                            var mimeTypeData = data.getString(mineType)
                            mimeTypeData = if (TextUtils.isEmpty(mimeTypeData)) MediaMimeType.ofJPEG() else mimeTypeData
                            val path = data.getString(dataColumn)
                            val realPath = if (MediaConstants.isAndroidQ()) MediaConstants.getRealPathUri(id, mimeTypeData) else path
                            var width = data.getInt(widthColumn)
                            var height = data.getInt(heightColumn)
                            val orientation = data.getInt(orientationColumn)
                            if (orientation == 90 || orientation == 270) {
                                width = data.getInt(heightColumn)
                                height = data.getInt(widthColumn)
                            }
                            val size = data.getLong(sizeColumn)
                            val duration = data.getLong(durationColumn)
                            var folderName = data.getString(folderColumn)
                            if (folderName == null) {
                                folderName = "Unknown"
                            }
                            val name = data.getString(nameColumn)
                            val bucketId = data.getLong(bucketColumn)
                            val dateAdded = data.getLong(datetimeColumn)
                            val media = LocalMedia(id, realPath, path, name, folderName, size, width, height, mimeTypeData, duration, bucketId, dateAdded)
                            val mediaFolder = getImageFolder(folderName, foldersList)
                            mediaFolder.bucketId = media.bucketId
                            mediaFolder.mediaList.add(media)
                            latestMedia.add(media)
                        } while (data.moveToNext())
                    }
                    // Unlike loadMediaAlbumDelay, the "Recent" folder is added whenever the cursor
                    // is non-null, even with zero rows. An empty result therefore emits a
                    // one-element list whose folder has an empty mediaList and a totalNum this
                    // code never sets.
                    foldersList.add(0, folder)
                    folder.folderName = "Recent"
                    folder.bucketId = -1
                    folder.mediaList = latestMedia

                    // Counting and sorting run only when rows were read; with zero rows the list
                    // holds just the "Recent" folder.
                    if (latestMedia.isNotEmpty()) {
                        val iterator = foldersList.iterator()
                        while (iterator.hasNext()) {
                            val f = iterator.next()
                            f.totalNum = f.mediaList.size
                            f.mediaList = f.mediaList.sortedWith(kotlin.Comparator { v1, v2 ->
                                val first: Long = v2.dateAddedTime - v1.dateAddedTime
                                first.toInt()
                            }).toMutableList()

                        }
                        // With rows present, "Recent" holds the most items and stays first under
                        // this stable descending sort.
                        foldersList = foldersList.sortedWith(kotlin.Comparator { v1, v2 ->
                            val first = v2.totalNum - v1.totalNum
                            first
                        }).toMutableList()
                    }
                }
            } finally {
                // The cursor is closed before emit, so it is not held open while the collector
                // handles the list.
                if (data != null && !data.isClosed) {
                    data.close()
                }
                // Because emit runs inside finally, a failure partway through still emits a list
                // that may be partly filled, unsorted or missing the "Recent" folder.
                emit(foldersList)
            }
        }
    }

    /**
     * Loads specific rows by id, keeping only JPEG and PNG mime types, as a flat list in
     * descending id order. Ids with no row or with another mime type are simply missing from the
     * result, and no folders are built.
     */
    fun loadAlbumTargetMedias(context: Context, ids: List<String>): Flow<List<LocalMedia>> {
        return flow {
            val foldersList: MutableList<LocalMedia> = ArrayList()
            // Each id gets one "?" placeholder, so the ids are bound as arguments rather than
            // pasted into the SQL. For example, ids ["5","9"] give "_id in (?,?) AND (...)" with
            // args ["5","9"].
            val cursor = context.contentResolver.query(
                MediaConstants.QUERY_URI,
                MediaConstants.PROJECTION,
                "_id in (${ids.joinToString(",") { "?" }})" + " AND (mime_type='image/jpeg' OR mime_type='image/png' OR mime_type='image/jpg')",
                ids.toTypedArray(),
                "_id desc"
            )
            // The list is emitted even when reading fails, before the error is rethrown
            try {
                // A null cursor or one with zero rows leaves the list empty, and that empty list
                // is still emitted.
                if (cursor != null && cursor.count > 0) {
                    val idColumn = cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[0])
                    val dataColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[1])
                    val mineType =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[2])
                    val widthColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[3])
                    val heightColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[4])
                    val sizeColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[5])
                    val durationColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[6])
                    val folderColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[7])
                    val nameColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[8])
                    val bucketColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[9])
                    val datetimeColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[10])
                    val orientationColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[11])
                    cursor.moveToFirst()
                    do {
                        val id = cursor.getLong(idColumn)
                        var mimeTypeData = cursor.getString(mineType)
                        mimeTypeData = if (TextUtils.isEmpty(mimeTypeData)) MediaMimeType.ofJPEG() else mimeTypeData
                        val path = cursor.getString(dataColumn)
                        val realPath = if (MediaConstants.isAndroidQ()) MediaConstants.getRealPathUri(id, mimeTypeData) else path
                        var width = cursor.getInt(widthColumn)
                        var height = cursor.getInt(heightColumn)
                        val orientation = cursor.getInt(orientationColumn)
                        if (orientation == 90 || orientation == 270) {
                            width = cursor.getInt(heightColumn)
                            height = cursor.getInt(widthColumn)
                        }
                        val size = cursor.getLong(sizeColumn)
                        val duration = cursor.getLong(durationColumn)
                        // The elvis operator gives the same "Unknown" fallback that the album
                        // loaders apply with an explicit null check.
                        val folderName = cursor.getString(folderColumn) ?: "Unknown"
                        val name = cursor.getString(nameColumn)
                        val bucketId = cursor.getLong(bucketColumn)
                        val dateAdded = cursor.getLong(datetimeColumn)
                        val media = LocalMedia(
                            id,
                            realPath,
                            path,
                            name,
                            folderName,
                            size,
                            width,
                            height,
                            mimeTypeData,
                            duration,
                            bucketId,
                            dateAdded
                        )
                        foldersList.add(media)
                    } while (cursor.moveToNext())
                }
            } catch (e: Throwable) {
                // The error is printed and then rethrown; the finally still closes the cursor and
                // emits first.
                e.printStackTrace()
                throw e
            } finally {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
                emit(foldersList)
            }
        }
    }

    /**
     * Loads rows that match config and have an _id greater than minId, in ascending id order, as a
     * flat list of LocalMedia with no folders.
     */
    fun loadAlbumMedias(context: Context, config: AlbumConfig, minId: String): Flow<List<LocalMedia>> {
        return flow {
            val allMediaParams = config.mediaTypes.toTypedArray()
            val sortOrder = config.ase
            val isGif = config.gif
            val selection = getSelection(allMediaParams, config.queryOnlyList, isGif)
            val selectionArgs =  getSelectionArgs(allMediaParams)
            // "_id > ?" is always the last placeholder, so minId is added after the media-type
            // args to line up with it. For example, mediaTypes [0] yields args ["1", minId].
            val newSelection = if ((selection.isEmpty())) "_id > ?" else "$selection AND _id > ?"
            val args = ArrayList<String>()
            args.addAll(selectionArgs)
            // minId is bound as a string argument; the provider compares it against _id.
            args.add(minId)
            val cursor = context.contentResolver.query(
                MediaConstants.QUERY_URI,
                MediaConstants.PROJECTION,
                if ((newSelection.isEmpty())) null else newSelection,
                args.toTypedArray(),
                "_id asc"
            )
            val foldersList: MutableList<LocalMedia> = ArrayList()
            // The list is emitted even when reading fails, before the error is rethrown
            try {
                // As in loadAlbumTargetMedias, a null or empty cursor produces an empty emitted
                // list.
                if (cursor != null && cursor.count > 0) {
                    val idColumn = cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[0])
                    val dataColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[1])
                    val mineType =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[2])
                    val widthColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[3])
                    val heightColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[4])
                    val sizeColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[5])
                    val durationColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[6])
                    val folderColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[7])
                    val nameColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[8])
                    val bucketColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[9])
                    val datetimeColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[10])
                    val orientationColumn =
                        cursor.getColumnIndexOrThrow(MediaConstants.PROJECTION[11])
                    cursor.moveToFirst()
                    do {
                        val id = cursor.getLong(idColumn)
                        var mimeTypeData = cursor.getString(mineType)
                        mimeTypeData = if (TextUtils.isEmpty(mimeTypeData)) MediaMimeType.ofJPEG() else mimeTypeData
                        val path = cursor.getString(dataColumn)
                        val realPath = if (MediaConstants.isAndroidQ()) MediaConstants.getRealPathUri(id, mimeTypeData)  else path
                        var width = cursor.getInt(widthColumn)
                        var height = cursor.getInt(heightColumn)
                        val orientation = cursor.getInt(orientationColumn)
                        if (orientation == 90 || orientation == 270) {
                            width = cursor.getInt(heightColumn)
                            height = cursor.getInt(widthColumn)
                        }
                        val size = cursor.getLong(sizeColumn)
                        val duration = cursor.getLong(durationColumn)
                        val folderName = cursor.getString(folderColumn)?: "Unknown"
                        val name = cursor.getString(nameColumn)
                        val bucketId = cursor.getLong(bucketColumn)
                        val dateAdded = cursor.getLong(datetimeColumn)
                        val media = LocalMedia(
                            id,
                            realPath,
                            path,
                            name,
                            folderName,
                            size,
                            width,
                            height,
                            mimeTypeData,
                            duration,
                            bucketId,
                            dateAdded
                        )
                        foldersList.add(media)
                    } while (cursor.moveToNext())
                }
            } finally {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
                emit(foldersList)
            }
        }
    }

    /**
     * Searches images in order and returns the first folder whose non-empty name equals
     * folderName. If none matches, it creates a folder, appends it to images and returns it, so
     * the caller's list grows as a side effect. Each lookup costs time linear in the number of
     * folders.
     */
    private fun getImageFolder(folderName: String, images: MutableList<MediaFolder>): MediaFolder {
        for (imageFolder in images) {
            val name = imageFolder.folderName
            // Folders with an empty or null name never match; TextUtils.equals accepts nulls.
            if (!TextUtils.isEmpty(name) && TextUtils.equals(name, folderName)) {
                return imageFolder
            }
        }
        val newFolder = MediaFolder(folderName = folderName)
        images.add(newFolder)
        return newFolder
    }

    /**
     * Builds a SQL range on duration; getSelection calls it with the defaults. Defaults give "0 <
     * duration and duration <= 9223372036854775807", which leaves out rows with zero duration.
     * With minDuration 1000 and maxDuration 5000 it gives "1000 <= duration and duration <= 5000".
     * The lower bound becomes inclusive only when maxDuration is positive, and a negative
     * minDuration is clamped to 0.
     */
    private fun getDurationCondition(minDuration: Long = 0, maxDuration: Long = 0): String {
        val maxS = if (maxDuration == 0L) Long.MAX_VALUE else maxDuration
        return String.format(
            Locale.CHINA,
            "%d <%s duration and duration <= %d",
            max(0L, minDuration),
            if (max(0L, maxDuration) == 0L) "" else "=",
            maxS
        )
    }

    /**
     * Follows the same pattern as getDurationCondition but bounds _size, even though the
     * parameters are named minDuration and maxDuration. Defaults give "0 < _size and _size <=
     * 9223372036854775807", so zero-byte rows are left out.
     */
    private fun getFileSizeCondition(minDuration: Long = 0, maxDuration: Long = 0): String {
        val maxS = if (maxDuration == 0L) Long.MAX_VALUE else maxDuration
        return String.format(
            Locale.CHINA,
            "%d <%s _size and _size <= %d",
            max(0L, minDuration),
            if (max(0L, maxDuration) == 0L) "" else "=",
            maxS
        )
    }


    /**
     * With more than one media type, the duration, size and mime conditions are all combined. A
     * single 0 uses the size condition and a single 1 uses the duration condition. Any other
     * single value yields "", which callers pass as a null selection. allMediaParams must not be
     * empty, or indexing [0] throws.
     */
    private fun getSelection(
        allMediaParams: Array<Int>,
        queryOnlyList: List<String>,
        isGif: Boolean
    ): String {
        val duration =   getDurationCondition()
        val fileSize =  getFileSizeCondition()
        val queryMimeType =  getQueryMimeCondition(allMediaParams, queryOnlyList, isGif)
        return if (allMediaParams.size > 1) {
            MediaConstants.getSelectionArgsForAllMediaCondition(duration, fileSize, queryMimeType)
        } else {
            // 0 = image, 1 = video
            when (allMediaParams[0]) {
                0 -> MediaConstants.getSelectionArgsForImageMediaCondition(fileSize, queryMimeType)

                1 -> MediaConstants.getSelectionArgsForImageMediaCondition(duration, queryMimeType)

                else -> ""
            }
        }
    }

    /**
     * Maps config media types to the values bound as query args and drops unknown values. Sorting
     * fixes the order no matter how config lists them: [1, 0] becomes [3, 1], then ["1","3"].
     * Duplicates are kept, so [0, 0] gives ["1","1"].
     */
    private fun getSelectionArgs(allMediaParams: Array<Int>): Array<String> {
        val mediaTypes = ArrayList<Int>()
        for (mediaType in allMediaParams) {
            when (mediaType) {
                0 -> {
                    // MediaStore image media type
                    mediaTypes.add(1)
                }

                1 -> {
                    // MediaStore video media type
                    mediaTypes.add(3)
                }
            }
        }
        return mediaTypes.sorted().map {
            "$it"
        }.toTypedArray()
    }

    /**
     * Query the file condition
     */
    fun getQueryMimeCondition(mediaTypes: Array<Int>, queryOnlyList: List<String>, isGif: Boolean): String {
        // The HashSet drops duplicate mime strings before the clause is built.
        val mimeTypeList = HashSet<String>(queryOnlyList)
        val bah = mimeTypeList.iterator()
        val querySB = StringBuilder()
        var count = -1
        while (bah.hasNext()) {
            val mime = bah.next()
            if (TextUtils.isEmpty(mime)) {
                continue
            }
            // With exactly one media type, mime types of the other kinds are skipped. Video-only
            // (1) drops entries starting with "image" or "audio", and image-only (0) drops "audio"
            // and "video". With several media types nothing is filtered here.
            if (mediaTypes.size == 1) {
                if (mediaTypes.contains(1)) {
                    if (mime.startsWith("image") || mime.startsWith("audio")){
                        continue
                    }
                } else if (mediaTypes.contains(0)) {
                    if (mime.startsWith("audio") || mime.startsWith("video")) {
                        continue
                    }
                }
            }
            // The first kept mime type opens the group with " AND (" and each later one joins with
            // " OR ", so the conditions that follow bind to the whole group. For queryOnlyList
            // ["image/png", "image/jpeg"] this gives " AND (mime_type='image/png' OR
            // mime_type='image/jpeg')", though the order may differ because a HashSet has no fixed
            // iteration order.
            querySB.append(if (++count == 0) " AND (" else " OR ")
                .append("mime_type").append("='").append(mime)
                .append("'")
        }
        // count stays -1 when no mime type was kept, because the list was empty or fully filtered.
        // In that case no group is opened or closed, and the result is "" or only the GIF clause.
        if (count >= 0) {
            querySB.append(")")
        }
        // When images are queried, GIFs are excluded unless isGif is set or queryOnlyList names
        // the GIF mime type itself. For example, mediaTypes [0], isGif false and an empty
        // queryOnlyList return only the exclusion clause appended here.
        if (mediaTypes.contains(0) &&
            !isGif && !mimeTypeList.contains(MediaMimeType.ofGIF())) {
            querySB.append(" AND (mime_type!='image/gif' AND mime_type!='image/*')")
        }
        return querySB.toString()
    }
}
