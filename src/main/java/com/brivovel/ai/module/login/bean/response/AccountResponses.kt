/*
 * Empty classes, one per account call, so each call's reply has its own type.
 */
package com.brivovel.ai.module.login.bean.response

/**
 * Replies of the logout and account calls; their callers read no field of them.
 */
class LogoutResponse

class AccountDeleteResponse

class AccountBindResponse

class AccountUnbindResponse
