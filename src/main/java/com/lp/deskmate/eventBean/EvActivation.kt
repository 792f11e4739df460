/*
 * Event object holding a single success flag, read-only after construction.
 */
package com.lp.deskmate.eventBean

class EvActivation(val isSuccess: Boolean) {
}
