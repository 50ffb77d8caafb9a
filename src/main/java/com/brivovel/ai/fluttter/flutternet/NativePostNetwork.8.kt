package com.brivovel.ai.fluttter.flutternet

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.bunny_2
import com.brivovel.ai.data.model.HttpFluResultModel
import com.brivovel.ai.model.FeedBackSendMessageModel

/**
 * Dispatches a request by its method name to the matching read call, with the
 * parameter checks that come before each call.
 */
class NativePostNetwork {

    companion object

    interface OnNetWorkResultListener {
        fun onFail()
        fun onNetWorkResult(result: HttpFluResultModel)
    }

    /**
     * methodName serves as both the dispatch key and the path handed to the read call. Each
     * mapParams value is checked only for null and then cast to the type the read call expects.
     * Nothing is returned; every outcome goes through a read call, paramsErrorCall,
     * netWorkErrorCall or netWorkNotImpl.
     */
    fun start(
        methodName: String,
        mapParams: Map<String, Any?>,
        nonCancelTags: List<String>?,
        cancelTags: List<String>?,
    ) {
        // The connectivity check comes before every parameter check. When it fails, only
        // netWorkErrorCall runs, with both tag lists, and no branch below is reached.
        if(!NetworkUtils.claimant()){
            netWorkErrorCall(methodName, nonCancelTags, cancelTags)
            return
        }
        when (methodName) {
            "/v1/common/get_config" -> {
                readCommonGetConfig("/v1/common/get_config")
            }

            "/v1/user/get_user_info" -> {
                readUserGetUserInfo()
            }

            "/v1/user/update_interests" -> {
                // Checks run in order, interests and then gender. The first missing key produces
                // exactly one paramsErrorCall. Elements of interests are not type-checked by the
                // cast.
                if ((mapParams["interests"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["gender"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readUserUpdateInterest(
                        mapParams["gender"] as String,
                        mapParams["interests"] as MutableList<String>,
                        "/v1/user/update_interests",
                        cancelTags,
                        nonCancelTags,
                    )
                }
            }

            "/v1/user/update_user_info" -> {
                // This branch has no parameter check and no paramsErrorCall path. Callers must
                // always supply nickname and avatar as Strings, or the cast throws.
                readUpdateUserInfo(
                    mapParams["nickname"] as String,
                    mapParams["avatar"] as String,
                    "/v1/user/update_user_info",
                )
            }

            "/v1/user/deactivate_user" -> {
                readUserDeacitvateUser("/v1/user/deactivate_user")
            }

            "/v1/voice/get_voice_list" -> {
                readGetVoiceList("/v1/voice/get_voice_list")
            }

            "/v1/chat_qa/new_message" -> {
                if ((mapParams["feedBackSendMessageModel"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // The model arrives in the map as a String and is converted into a
                    // FeedBackSendMessageModel. Only after that are conversationId and messages
                    // read from it.
                    val feedBackSendMessageModel = bunny_2.residential(
                        mapParams["feedBackSendMessageModel"] as String,
                        FeedBackSendMessageModel::class.java
                    )

                    readChatGaNewMessage(
                        "/v1/chat_qa/new_message",
                        cancelTags,
                        nonCancelTags,
                        feedBackSendMessageModel.conversationId,
                        feedBackSendMessageModel.messages
                    )
                }
            }

            "/v1/chat_qa/get_message_list" -> {
                if ((mapParams["conversation_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readChatGaGetMessageList(
                        "/v1/chat_qa/get_message_list",
                        cancelTags,
                        nonCancelTags,
                        mapParams["conversation_id"] as String
                    )
                }
            }

            "/v1/chat/delete_conversation" -> {
                if ((mapParams["conversation_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readChatDeleteConversation(
                        mapParams["conversation_id"] as String,
                        "/v1/chat/delete_conversation"
                    )
                }
            }

            "/v1/chat/gen_message_speech" -> {
                // All three keys are tested in one condition. A single paramsErrorCall fires
                // whichever key is missing, so the caller cannot tell which one it was.
                if ((mapParams["conversation_id"] != null && mapParams["conversation_message_id"] != null && mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readGenMessageSpeech(
                        mapParams["conversation_id"] as String,
                        mapParams["conversation_message_id"] as String,
                        mapParams["role_id"] as String,
                        "/v1/chat/gen_message_speech"
                    )
                }
            }

            "/v1/chat/get_chat_user_prompt" -> {
                // cancelTags is part of the check because readGetChatUserPrompt takes it as a
                // non-null list. Passing the check smart-casts it to non-null.
                if (!(mapParams["conversation_id"] != null && mapParams["role_id"] != null && mapParams["locale"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    // methodName is passed instead of a literal path. Inside this branch it always
                    // equals "/v1/chat/get_chat_user_prompt".
                    readGetChatUserPrompt(
                        mapParams["conversation_id"] as String,
                        mapParams["role_id"] as String,
                        mapParams["locale"] as String,
                        cancelTags,
                        methodName
                    )
                }
            }

            "/v1/chat/get_today_chat_cnt" -> {
                readChatGetTodayChatCnt(
                    "/v1/chat/get_today_chat_cnt",
                    cancelTags,
                    nonCancelTags
                )
            }

            "/v1/chat/translate" -> {
                // The four keys are checked in the order locale, message, role_id, message_id.
                // Only the first missing one is reported.
                if ((mapParams["locale"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["message"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["message_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readChatTranslate(
                        "/v1/chat/translate",
                        cancelTags,
                        nonCancelTags,
                        mapParams["locale"] as String,
                        mapParams["message"] as String,
                        mapParams["role_id"] as String,
                        mapParams["message_id"] as String
                    )
                }
            }

            "/v1/chat_qa/get_unread" -> {
                // last_comment_time must be an Int. A Long or other numeric type passes the null
                // check but fails the cast.
                if ((mapParams["conversation_id"] != null && mapParams["last_comment_time"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readChatQqGetUnread(
                        "/v1/chat_qa/get_unread",
                        cancelTags,
                        nonCancelTags,
                        mapParams["conversation_id"] as String,
                        mapParams["last_comment_time"] as Int
                    )
                }
            }

            "/v1/role/follow_role" -> {
                // A null cancelTags is treated as a parameter error, the same as a missing role_id
                // or follow_status. follow_status must be an Int.
                if (!(mapParams["role_id"] != null && mapParams["follow_status"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleFollowRole(
                        mapParams["role_id"] as String,
                        mapParams["follow_status"] as Int,
                        cancelTags,
                        "/v1/role/follow_role"
                    )
                }
            }

            "/v1/role/get_create_role_limit" -> {
                readRoleGetCreateRoleLimit(
                    "/v1/role/get_create_role_limit",
                    cancelTags,
                    nonCancelTags
                )
            }

            "/v1/role/get_role_image_prompt" -> {
                readRoleGetRoleImagePrompt()
            }

            "/v1/role/get_user_role" -> {
                readRoleGetUserRole()
            }

            "/v1/role/get_role_info" -> {
                if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleGetRoleInfo(
                        mapParams["role_id"] as String,
                        "/v1/role/get_role_info",
                        nonCancelTags,
                        cancelTags
                    )
                }
            }

            "/v1/role/update_user_role_memory" -> {
                if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["nickname"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["pronoun"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleUpdateUserRoleMemory(
                        mapParams["role_id"] as String,
                        mapParams["nickname"] as String,
                        mapParams["pronoun"] as String,
                        "/v1/role/update_user_role_memory",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role/get_role_info_inspiration" -> {
                if ((mapParams["gender"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // gender is required and must be an Int. description is optional and passes
                    // through as null when absent.
                    readGetRoleInfoInspiration(
                        mapParams["gender"] as Int,
                        mapParams["description"] as String?,
                        "/v1/role/get_role_info_inspiration"
                    )
                }
            }

            "/v1/role/update_role_info" -> {
                // All eleven keys are required and checked in this order; the first missing one
                // stops the branch. gender and is_public must be Ints, and every other value must
                // be a String.
                if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_name"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_icon"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["gender"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_system"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["greeting"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["voice_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["is_public"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image_prompt"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image_tpl_img"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleUpdateRoleInfo(
                        mapParams["role_id"] as String,
                        mapParams["role_name"] as String,
                        mapParams["role_icon"] as String,
                        mapParams["role_image"] as String,
                        mapParams["gender"] as Int,
                        mapParams["role_system"] as String,
                        mapParams["greeting"] as String,
                        mapParams["voice_id"] as String,
                        mapParams["is_public"] as Int,
                        mapParams["role_image_prompt"] as String,
                        mapParams["role_image_tpl_img"] as String,
                        "/v1/role/update_role_info",
                    )
                }
            }

            "/v1/role/page_user_role_list" -> {
                // page must be an Int. Only its presence is checked before the cast.
                if ((mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readPageUserRoleList(
                        mapParams["page"] as Int,
                        "/v1/role/page_user_role_list"
                    )
                }
            }

            "/v1/role/page_follow_role_list" -> {
                // cancelTags must be non-null, because readPageFollowRoleList takes it as a
                // non-null list.
                if (!(mapParams["page"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    readPageFollowRoleList(
                        mapParams["page"] as Int,
                        cancelTags,
                        "/v1/role/page_follow_role_list"
                    )
                }
            }

            "/v1/role/page_chatted_role_list" -> {
                // cancelTags must be non-null, because readPageChattedRoleList takes it as a
                // non-null list.
                if (!(mapParams["page"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    readPageChattedRoleList(
                        mapParams["page"] as Int,
                        cancelTags,
                        "/v1/role/page_chatted_role_list"
                    )
                }
            }

            "/v1/role/page_role_list" -> {
                // This is the only branch that checks the value's type before casting. Elsewhere a
                // non-null value of the wrong type passes the check and then throws at the cast.
                if ((mapParams["page"] != null && mapParams["page"] is Int).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRolePageRoleList(mapParams["page"] as Int)
                }
            }

            "/v1/role/create" -> {
                // The key list is the same as for update_role_info but without role_id. gender and
                // is_public must be Ints.
                if ((mapParams["role_name"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_icon"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["gender"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_system"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["greeting"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["voice_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["is_public"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image_prompt"] != null).not()) {
                    paramsErrorCall(methodName)
                } else if ((mapParams["role_image_tpl_img"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCreate(
                        mapParams["role_name"] as String,
                        mapParams["role_icon"] as String,
                        mapParams["role_image"] as String,
                        mapParams["gender"] as Int,
                        mapParams["role_system"] as String,
                        mapParams["greeting"] as String,
                        mapParams["voice_id"] as String,
                        mapParams["is_public"] as Int,
                        mapParams["role_image_prompt"] as String,
                        mapParams["role_image_tpl_img"] as String,
                        "/v1/role/create",
                    )
                }
            }

            "/v1/role/page_creator_role_list" -> {
                // Both creator_uid and page are tested in one condition. cancelTags and
                // nonCancelTags may be null here.
                if ((mapParams["creator_uid"] != null && mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readPageCreatorRoleList(
                        mapParams["creator_uid"] as String,
                        (mapParams["page"] as Int),
                        "/v1/role/page_creator_role_list",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role/page_tag_role_list" -> {
                if ((mapParams["tag_name"] != null && mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readPageTagRoleList(
                        mapParams["tag_name"] as String,
                        mapParams["page"] as Int,
                        "/v1/role/page_tag_role_list",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/notification/page_notification_list" -> {
                // A null cancelTags counts as a parameter error. notification_type and page must
                // both be Ints.
                if (!(mapParams["page"] != null && mapParams["notification_type"] != null && cancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    readNotificationList(
                        mapParams["notification_type"] as Int,
                        mapParams["page"] as Int,
                        cancelTags,
                        "/v1/notification/page_notification_list"
                    )
                }
            }

            "/v1/role_card/page_role_card_list" -> {
                // role_id, create_type and page are all required. create_type and page must be
                // Ints.
                if ((mapParams["role_id"] != null && mapParams["create_type"] != null && mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardPageRoleCardList(
                        mapParams["role_id"] as String,
                        mapParams["create_type"] as Int,
                        mapParams["page"] as Int,
                        "/v1/role_card/page_role_card_list",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role_card/can_open_card" -> {
                if ((mapParams["user_role_card_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardCanOpenCard(
                        "/v1/role_card/can_open_card",
                        mapParams["user_role_card_id"] as String,
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role_card/open_role_card" -> {
                if ((mapParams["user_role_card_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardOpenRoleCard(
                        mapParams["user_role_card_id"] as String,
                        "/v1/role_card/open_role_card",
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/role_card/create_role_card" -> {
                if ((mapParams["role_id"] != null && mapParams["card_url"] != null && mapParams["card_roop_img"] != null && mapParams["card_specific_prompt"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardCreateRoleCard(
                        mapParams["role_id"] as String,
                        mapParams["card_url"] as String,
                        mapParams["card_roop_img"] as String,
                        mapParams["card_specific_prompt"] as String,
                        "/v1/role_card/create_role_card"
                    )
                }
            }

            "/v1/role_card/page_user_role_card_list" -> {
                // is_opened must be an Int. Only cancelTags is passed on, and nonCancelTags is not
                // used in this branch.
                if ((mapParams["is_opened"] != null && mapParams["page"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardGetUserRoleCards(
                        mapParams["is_opened"] as Int,
                        mapParams["page"] as Int,
                        cancelTags,
                        "/v1/role_card/page_user_role_card_list"
                    )
                }
            }

            "/v1/role_card/post_role_card" -> {
                if ((mapParams["role_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readRoleCardPostRoleCard(
                        mapParams["role_id"] as String,
                        "/v1/role_card/post_role_card"
                    )
                }
            }

            "/v1/common/get_s3_upload_url" -> {
                // Here nonCancelTags, not cancelTags, must be non-null. It is iterated below and
                // passed on as non-null.
                if (!(mapParams["file_type"] != null && mapParams["file_path"] != null && nonCancelTags != null)) {
                    paramsErrorCall(methodName)
                } else {
                    // This flag keeps readCommonGetS3UploadUrl from running after a tag-driven
                    // parameter error. The break after the first match means paramsErrorCall fires
                    // at most once, even if the tag repeats.
                    var check = true
                    for (tag in nonCancelTags) {
                        // The img_type requirement depends on the tags. If any non-cancel tag
                        // equals "CreteImageController" (spelled exactly so), img_type must be
                        // present. Otherwise img_type may be absent and reaches
                        // readCommonGetS3UploadUrl as null.
                        if (tag == "CreteImageController" && (mapParams["img_type"] == null)) {
                            paramsErrorCall(methodName)
                            check = false
                            break
                        }
                    }
                    if (check) {
                        readCommonGetS3UploadUrl(
                            mapParams["file_type"] as String,
                            mapParams["file_path"] as String,
                            mapParams["img_type"] as Int?,
                            nonCancelTags

                        )
                    }
                }
            }

            "/v1/sd/get_task_status" -> {
                if ((mapParams["task_id"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    readSdGetTaskStatus(
                        mapParams["task_id"] as String,
                        cancelTags,
                        nonCancelTags
                    )
                }
            }

            "/v1/sd/create_role_image_task" -> {
                // A null cancelTags is the only condition that leads to paramsErrorCall in this
                // branch.
                if (cancelTags == null) {
                    paramsErrorCall(methodName)
                } else {
                    // Only cancelTags is required here. prompt, tpl_img_url and roop_img_url may
                    // be absent and pass through as null. A missing is_use_tpl_img_style becomes 0
                    // and a missing gender becomes 3. A present value of another type makes the
                    // nullable cast throw.
                    readCreateRoleImageTask(
                        mapParams["prompt"] as String?,
                        mapParams["tpl_img_url"] as String?,
                        mapParams["roop_img_url"] as String?,
                        mapParams["is_use_tpl_img_style"] as Int? ?: 0,
                        mapParams["gender"] as Int? ?: 3,
                        cancelTags,
                    )
                }
            }

            "/v1/sd/cancel_task" -> {
                // The condition is written in positive form, unlike the other branches, but the
                // outcome is the same. A missing task_id goes to paramsErrorCall.
                if ((mapParams["task_id"] != null)) {
                    readSdCancelTask(
                        mapParams["task_id"] as String
                    )
                } else {
                    paramsErrorCall(methodName)
                }
            }

            "/v1/sd/create_tagger_task" -> {
                // The condition is written in positive form. A missing tagger_img_url goes to
                // paramsErrorCall.
                if ((mapParams["tagger_img_url"] != null)) {
                    readSdCreateTaggerTask(
                        mapParams["tagger_img_url"] as String,
                        "/v1/sd/create_tagger_task"
                    )
                } else {
                    paramsErrorCall(methodName)
                }
            }

            "/v1/common/report_problem" -> {
                // description, name and email are required, while pictures is optional.
                if ((mapParams["description"] != null && mapParams["name"] != null && mapParams["email"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // Anything that is not a MutableList, including an absent key, becomes an
                    // empty list. The element type is not checked, so a list holding non-Strings
                    // still passes.
                    val pictures: MutableList<String>? =
                        if (mapParams["pictures"] !is MutableList<*>) null else {
                            mapParams["pictures"] as MutableList<String>
                        }
                    readCommonReportProblem(
                        mapParams["description"] as String,
                        mapParams["name"] as String,
                        mapParams["email"] as String,
                        pictures ?: mutableListOf(),
                        "/v1/common/report_problem"
                    )
                }
            }

            "/v1/feedback/create" -> {
                // data_id and feedback_codes are required, and feedback_codes is cast to
                // MutableList<String> without checking its elements.
                if ((mapParams["data_id"] != null && mapParams["feedback_codes"] != null).not()) {
                    paramsErrorCall(methodName)
                } else {
                    // comment is optional. The safe cast gives null both when the key is absent
                    // and when the value is not a String.
                    readFeedBackCreate(
                        mapParams["data_id"] as String,
                        mapParams["comment"] as? String,
                        mapParams["feedback_codes"] as MutableList<String>,
                        "/v1/feedback/create"
                    )
                }
            }

            else -> {
                // Matching is exact on the full path string, including the leading slash. Any
                // methodName without a branch here goes to netWorkNotImpl, so a new endpoint needs
                // its own branch.
                netWorkNotImpl(methodName)
            }
        }
    }

}
