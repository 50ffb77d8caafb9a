/*
 * Guards navigation so that a direction is followed only when its action is defined on the current
 * destination.
 */
package com.brivovel.ai.util

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * 仅当当前目的地包含该 action 时才导航
 */
fun NavController.safeNavigate(direction: NavDirections) {
    // With no current destination or an unknown action id, the call does nothing instead of
    // throwing.
    currentDestination?.getAction(direction.actionId)?.run {
        navigate(direction)
    }
}
