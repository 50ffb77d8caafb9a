/*
 * Single-method callback for reacting to a login, taking no arguments.
 */
package com.bribeza.base.auth;

public interface LoginListener {

    void onLogin();
}
