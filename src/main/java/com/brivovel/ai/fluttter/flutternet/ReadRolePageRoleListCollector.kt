/*
 * Collects raw JSON strings rather than HttpResponse and reports each to NativePostNetwork under
 * /v1/role/page_role_list.
 */
package com.brivovel.ai.fluttter.flutternet

import kotlinx.coroutines.flow.FlowCollector

internal class ReadRolePageRoleListCollector(
    private val network: NativePostNetwork
) : FlowCollector<String?> {
    override suspend fun emit(json: String?) {
        // A missing body is reported as a network error
        if (json == null) {
            network.netWorkErrorCall("/v1/role/page_role_list")
        } else {
            // Any non-null string is passed on as is, an empty one included.
            network.successCall("/v1/role/page_role_list", json)
        }
    }
}
