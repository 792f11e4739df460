/*
 * Data class event posted by AccountLoginFragment, carrying a flag and an index.
 */
package com.lp.deskmate.eventBean

data class EvGoLogin(val isSucceed: Boolean, val index:Int) {
}
