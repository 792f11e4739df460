/*
 * Event object carrying a change flag, a file id, new name and position.
 */
package com.lp.deskmate.eventBean

class EvChangeNameRecord(val isChange:Boolean,val fileId:Long,val name:String,val position:Int) {

}
