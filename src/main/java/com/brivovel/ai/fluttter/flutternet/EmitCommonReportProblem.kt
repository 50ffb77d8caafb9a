/*
 * Sends a problem report model as a common request to the report service and emits the reply text
 * as one HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.ReportProblemModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Any reply that is not thrown is tagged 200; errors escape the block for a catch lambda.
 */
internal fun readCommonReportProblemFlow(requestModel: ReportProblemModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body = AiArtHttpClient.aiArtServices.readCommonReportProblem(
        RequestContent.createCommon(requestModel)
    )
    val httpResponse = HttpResponse(
        200, body.string()
    )
    emit(httpResponse)
}
