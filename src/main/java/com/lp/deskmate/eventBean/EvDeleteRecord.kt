/*
 * Event object carrying a delete flag, the file id and its list position.
 */
package com.lp.deskmate.eventBean

class EvDeleteRecord(val isDelete: Boolean,val fileId:Long,val position:Int) {

}
