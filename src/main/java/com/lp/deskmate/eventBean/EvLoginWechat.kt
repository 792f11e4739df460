/*
 * Holds a single read-only code string and has no other state.
 */
package com.lp.deskmate.eventBean

class EvLoginWechat(val code: String)
