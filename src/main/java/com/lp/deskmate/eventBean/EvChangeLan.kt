/*
 * Event object carrying a change flag, a name, two keys and isFrom.
 */
package com.lp.deskmate.eventBean

class EvChangeLan(val isChange:Boolean,val name:String,val originalKey:String,val translationKey:String,val isFrom:Boolean) {
}
