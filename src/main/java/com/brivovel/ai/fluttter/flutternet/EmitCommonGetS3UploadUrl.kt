/*
 * Sends the file-type model as a common request to the upload-URL service and emits the reply text
 * as one HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.FileTypeModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Code 200 is set whenever the call returns, not read from the reply; thrown errors leave the
 * block for a catch handler.
 */
internal fun readCommonGetS3UploadUrlFlow(fileTypeModel: FileTypeModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body = AiArtHttpClient.aiArtServices.readCommonGetS3UploadUrl(
        RequestContent.createCommon(fileTypeModel)
    )
    val httpResponse = HttpResponse(
        200, body.string()
    )
    emit(httpResponse)
}
