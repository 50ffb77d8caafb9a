/*
 * Holds one question and its answer text, both empty by default.
 */
package com.brivovel.ai.base.cloud

import java.io.Serializable

data class Faq(
    val question: String = "",
    val answer: String = ""
) : Serializable
