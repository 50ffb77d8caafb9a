/*
 * Collects the request paths used by the API service interfaces as compile-time string constants.
 * Nearly every route is built by putting the private clientApiPath version segment in front of a
 * resource path. If that prefix changes, all of those routes change together. Because each value
 * is const, it can also appear inside annotation arguments.
 */
package com.brivovel.ai.http.api

object AiArtApi {

    /**
     * This is the shared version prefix. As a private const, it is inlined into each public
     * constant at compile time, so callers only ever see the finished string. For example,
     * userLogin becomes "/v1/user/login".
     */
    private const val clientApiPath = "/v1"

    /**
     * The ${} and plain $ template forms used below produce identical strings. googleSignIn
     * resolves to "/v1/user/login/google".
     */
    const val googleSignIn="${clientApiPath}/user/login/google"

    const val userLogin = "${clientApiPath}/user/login"

    /**
     * This is the only path here without the version prefix. It stays "/api/fcm" whatever
     * clientApiPath holds.
     */
    const val subscribeFcmTopic = "/api/fcm"

    const val logout = "${clientApiPath}/logout"

    const val getChatUserPrompt = "${clientApiPath}/chat/get_chat_user_prompt"

    const val loginStatus = "${clientApiPath}/login/status"

    const val deleteAccount = "${clientApiPath}/delete_account"

    const val getVoiceList = "${clientApiPath}/voice/get_voice_list"

    const val userGetUserInfo = "${clientApiPath}/user/get_user_info"

    const val sdCreateTaggerTask = "${clientApiPath}/sd/create_tagger_task"

    const val sdGetTaskStatus = "${clientApiPath}/sd/get_task_status"

    const val commonGetS3UploadUrl = "$clientApiPath/common/get_s3_upload_url"

    const val commonGetConfig = "${clientApiPath}/common/get_config"

    const val purchaseVipStatus = "${clientApiPath}/user/get_vip_info"

    const val sdCancelTask = "$clientApiPath/sd/cancel_task"

    const val commonReportProblem = "$clientApiPath/common/report_problem"

    const val chatGetTodayChatCnt = "$clientApiPath/chat/get_today_chat_cnt"

    const val roleGetUserRole = "$clientApiPath/role/get_user_role"

    /**
     * The page_ role listings below all sit under "/v1/role/" and differ only in their last
     * segment. For example, pageFollowRoleList is "/v1/role/page_follow_role_list".
     */
    const val rolePageRoleList = "$clientApiPath/role/page_role_list"

    const val pageChattedRoleList = "$clientApiPath/role/page_chatted_role_list"

    const val pageCreatorRoleList = "$clientApiPath/role/page_creator_role_list"

    const val pageFollowRoleList = "$clientApiPath/role/page_follow_role_list"

    const val pageTagRoleList = "$clientApiPath/role/page_tag_role_list"

    const val pageUserRoleList = "$clientApiPath/role/page_user_role_list"

    const val roleGetRoleInfo = "$clientApiPath/role/get_role_info"

    const val roleCreate = "$clientApiPath/role/create"

    const val roleUpdateRoleInfo = "$clientApiPath/role/update_role_info"

    const val roleUpdateUserRoleMemory = "$clientApiPath/role/update_user_role_memory"

    const val roleFollowRole = "$clientApiPath/role/follow_role"

    /**
     * chatGaGetMessageList, chatGaNewMessage and chatQqGetUnread all resolve under "/v1/chat_qa/",
     * even though their name prefixes differ.
     */
    const val chatGaGetMessageList = "$clientApiPath/chat_qa/get_message_list"

    const val chatGaNewMessage = "$clientApiPath/chat_qa/new_message"

    const val chatQqGetUnread = "$clientApiPath/chat_qa/get_unread"

    const val roleGetCreateRoleLimit = "$clientApiPath/role/get_create_role_limit"

    /**
     * This constant's name and its route differ: roleCardGetUserRoleCards maps to
     * "/v1/role_card/page_user_role_card_list".
     */
    const val roleCardGetUserRoleCards = "$clientApiPath/role_card/page_user_role_card_list"

    const val roleCardPageRoleCardList = "$clientApiPath/role_card/page_role_card_list"

    const val roleCardPostRoleCard = "$clientApiPath/role_card/post_role_card"

    const val roleCardOpenRoleCard = "$clientApiPath/role_card/open_role_card"

    const val roleCardCreateRoleCard = "$clientApiPath/role_card/create_role_card"

    const val roleCardCanOpenCard = "$clientApiPath/role_card/can_open_card"

    const val roleGetRoleImagePrompt = "${clientApiPath}/role/get_role_image_prompt"

    const val createRoleImageTask = "${clientApiPath}/sd/create_role_image_task"

    const val userBenefit = "${clientApiPath}/user/benefit"

    /**
     * unbindAccount and bindAccount resolve to "/v1/unbind/benefit" and "/v1/bind/benefit", not to
     * paths under "/v1/user/".
     */
    const val unbindAccount = "${clientApiPath}/unbind/benefit"

    const val bindAccount = "${clientApiPath}/bind/benefit"

    const val feedBackCreate = "${clientApiPath}/feedback/create"

    /**
     * This is the bare "/v1/action" route, with no further segment after the prefix.
     */
    const val action = "${clientApiPath}/action"

    const val chatTranslate = "${clientApiPath}/chat/translate"

    const val chatDeleteConversation = "${clientApiPath}/chat/delete_conversation"

    const val genMessageSpeech = "${clientApiPath}/chat/gen_message_speech"

    const val userDeacitvateUser = "${clientApiPath}/user/deactivate_user"

    const val notificationList = "${clientApiPath}/notification/page_notification_list"

    const val updateUserInfo = "${clientApiPath}/user/update_user_info"

    const val userUpdateInterest = "${clientApiPath}/user/update_interests"

    const val getRoleInfoInspiration = "${clientApiPath}/role/get_role_info_inspiration"


}
