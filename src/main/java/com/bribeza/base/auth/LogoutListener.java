/*
 * Single-method callback for reacting to a logout, taking no arguments.
 */
package com.bribeza.base.auth;

public interface LogoutListener {

    void onLogout();
}
