/*
 * A single-method contract whose implementers produce a String from create().
 */
package com.brivovel.ai.util

interface ICreateMcc {

    fun create():String

}
