/*
 * Data class event carrying one logout flag; equality compares only that flag.
 */
package com.lp.deskmate.eventBean

data class EvLogout(val isLogout: Boolean) {
}
