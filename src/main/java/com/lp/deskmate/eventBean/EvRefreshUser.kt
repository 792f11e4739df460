/*
 * Data class event posted after a successful account login with a refresh flag.
 */
package com.lp.deskmate.eventBean

data class EvRefreshUser(val isRefresh: Boolean) {
}
