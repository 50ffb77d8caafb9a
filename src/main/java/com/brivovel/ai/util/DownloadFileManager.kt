/*
 * Downloads a URL to a local file on the IO dispatcher and reports progress through one cached
 * DownloadInfo and one shared flow per URL. downloadFile cancels any earlier job for the same URL,
 * resets the info and emits it, then streams the body to disk. Each time the whole-number percent
 * rises it emits again on the main dispatcher. On failure it emits a zero percent with a generic
 * exception. The three maps are keyed by the download URL.
 */
package com.brivovel.ai.util

import com.blankj.utilcode.util.FileUtils
import com.brivovel.ai.http.FileHttpClient
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.ResponseBody

object DownloadFileManager {

    private const val TAG = "DownloadFileManager"
    /**
     * Entries here and in the flow map are never removed, so one URL keeps its info and flow
     * across repeated downloads.
     */
    private val downloadInfoMap = Collections.synchronizedMap(mutableMapOf<String, DownloadInfo>())
    private val downloadInfoFlowMap = Collections.synchronizedMap(
        mutableMapOf<String, MutableSharedFlow<DownloadInfo>>()
    )

    private val jobMap = Collections.synchronizedMap(mutableMapOf<String, Job>())
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Creates the info lazily and caches it, so later calls for the same URL return the same
     * mutable instance.
     */
    fun getDownloadInfo(downloadUrl: String): DownloadInfo {
        return downloadInfoMap[downloadUrl] ?: DownloadInfo(downloadUrl).also {
            downloadInfoMap[downloadUrl] = it
        }
    }

    /**
     * The flow is built with no replay or buffer, so a collector only receives states emitted
     * after it subscribes.
     */
    fun getDownloadInfoFlow(downloadUrl: String): MutableSharedFlow<DownloadInfo> {
        return downloadInfoFlowMap[downloadUrl] ?: MutableSharedFlow<DownloadInfo>().also {
            downloadInfoFlowMap[downloadUrl] = it
        }
    }

    fun downloadFile(downloadUrl: String, localPath: String) {
        // Cancelling first means only one job writes to this URL's info and file at a time.
        cancelDownload(downloadUrl)
        val job = scope.launch(Dispatchers.IO) {
            val downloadInfo = getDownloadInfo(downloadUrl)
            val downInfoFlow = getDownloadInfoFlow(downloadUrl)
            downloadInfo.savePath = localPath
            downloadInfo.startTime = System.currentTimeMillis()
            downloadInfo.exception = null
            downloadInfo.percent = 0
            downInfoFlow.emit(downloadInfo)

            // This is the job registered for the URL, checked after the transfer to see whether it
            // is still active.
            val job = jobMap[downloadUrl]
            val result = runCatching {
                val responseBody: ResponseBody =
                    FileHttpClient.fileServices.downloadFile(downloadUrl)
                val total = responseBody.contentLength()
                val input: InputStream = responseBody.byteStream()
                val file = File(localPath)
                if (!file.exists()) {
                    FileUtils.createOrExistsFile(localPath)
                }
                val fos = FileOutputStream(file)
                var currentLength = 0
                val data = ByteArray(8192)
                val bis = BufferedInputStream(input, 8192)

                var count: Int
                var percent = 0
                downloadInfo.percent = 0

                // For example, with total 2000 and currentLength 500, the percent is 500×100/2000
                // = 25.00, which truncates to 25.
                val contentLengthMBBigDecimal = BigDecimal.valueOf(total).setScale(2, RoundingMode.DOWN)
                downloadInfo.size = total
                while ((bis.read(data, 0, 8192).also { count = it }) != -1) {
                    fos.write(data, 0, count)
                    currentLength += count
                    // An unknown length (-1) or an empty one gives no percent.
                    if (total > 0) withContext(Dispatchers.Main) {
                        val result = BigDecimal.valueOf(currentLength.toLong()).setScale(2, RoundingMode.DOWN)
                            .multiply(BigDecimal(100))
                            .divide(contentLengthMBBigDecimal, 2, RoundingMode.DOWN)
                            .toInt()

                        // Emitting only when the percent rises caps progress updates at about one
                        // per whole percent.
                        if (percent < result) {
                            percent = result
                            downloadInfo.percent = result
                            downInfoFlow.emit(downloadInfo)
                        }
                    }

                }
                fos.flush()
                bis.close()
                fos.close()
                input.close()
            }
            // runCatching also catches cancellation, so a cancelled download still emits percent 0
            // with a generic exception here.
            result.exceptionOrNull()?.let { e ->
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    downloadInfo.percent = 0
                    downloadInfo.exception = Exception()
                    downInfoFlow.emit(downloadInfo)
                }
            }

            // Report the real failure only while the download was not replaced or cancelled
            if (job != null && job.isActive) {
                result.exceptionOrNull()?.let { e ->
                    downloadInfo.exception = e
                    downInfoFlow.emit(downloadInfo)
                }
            }
        }
        // The job is stored after launch so that cancelDownload and the next downloadFile for this
        // URL can cancel it.
        jobMap[downloadUrl] = job
    }

    fun cancelDownload(downloadUrl: String) {
        jobMap[downloadUrl]?.cancel()
        jobMap.remove(downloadUrl)
    }
}
