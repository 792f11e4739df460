/*
 * Holds a named token entry; only platform is reassignable.
 */
package com.lp.deskmate.model

data class WrTokenBean(val name: String, val enName: String, val key: String, val target: Int, var platform: Int, val area: String)
