/*
 * Turns an upload-URL response into an image upload: on success the URL bean is parsed, the image
 * at filePath is recompressed and uploaded in a coroutine launched in scope, and the result is
 * reported to NativePostNetwork on the main thread. Every outcome is reported under the fixed path
 * "/v1/common/get_s3_upload_url". emit returns before the upload finishes.
 */
package com.brivovel.ai.fluttter.flutternet

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.http.exception.ResponseErrorException
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.UploadPicModel
import com.brivovel.ai.model.UploadUrlResponseBean
import com.bribeza.networklibrary.common.model.HttpResult

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CommonGetS3UploadUrlCollector(
    private val scope: CoroutineScope,
    private val network: NativePostNetwork,
    private val filePath: String,
    private val imgType: Int?,
    private val controllerNames: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            val dataJson = value.dataJson
            // The body is an HttpResult envelope; error 0 means accepted, and any other code is
            // reported as a ResponseErrorException.
            val httpResult = GsonUtils.fromJson(dataJson, HttpResult::class.java)
            if (httpResult.error == 0) {
                // data is serialized back to JSON and parsed again to turn the generic payload
                // into an UploadUrlResponseBean.
                val bean = GsonUtils.fromJson(GsonUtils.toJson(httpResult.data), UploadUrlResponseBean::class.java)
                // 后台线程处理
                scope.launch(Dispatchers.Default) {
                    val picBitmap = BitmapFactory.decodeFile(filePath)
                    // The bitmap is compressed by quality toward a 2 * 1024 * 1024 byte limit,
                    // then saved as JPEG at quality 30 over the file at filePath.
                    ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(picBitmap, 2 * 1024 * 1024L)).let {
                        ImageUtils.save(
                            it,
                            filePath,
                            Bitmap.CompressFormat.JPEG,
                            30,
                            false
                        )
                    }
                    // 上传数据
                    withContext(Dispatchers.IO) {
                        // The upload result, accessUrl and imgType are wrapped in a new HttpResult
                        // with error 0, the same envelope shape that successCall receives
                        // elsewhere.
                        val result= network.mFlutterNetWorkPresenter.uploadFile(File(filePath),bean.uploadUrl)
                        val data =  UploadPicModel(result, bean.accessUrl,imgType)
                        val httpResult =  HttpResult<UploadPicModel>()
                        httpResult.error = 0
                        httpResult.msg = ""
                        httpResult.data = data
                        // 通知ui线程 回执数据
                        withContext(Dispatchers.Main) {
                            network.successCall("/v1/common/get_s3_upload_url", GsonUtils.toJson(httpResult), controllerNames)
                        }
                    }
                }
            } else {
                // A refused request (server error) is reported as an error under the same path.
                network.throwErrorCall(ResponseErrorException(httpResult.error, httpResult.msg), "/v1/common/get_s3_upload_url")
            }
        } else {
            network.throwErrorCall(value.throwable, "/v1/common/get_s3_upload_url")
        }
    }
}
