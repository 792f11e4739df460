/*
 * Reports and clears the app's cache in up to three places: the internal cache directory, the
 * external cache directory while external storage is mounted, and an update folder in the app's
 * data area if it exists. getTotalCacheSize adds up all three through the recursive getFolderSize
 * and turns the byte total into text with getFormatSize. clearAllCache goes through the same
 * places, under the same conditions, with deleteDir.
 */
package com.lp.deskmate.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 本应用数据清除管理器
 */
object DataCleanManager {
    /**
     * 获取缓存大小
     */
    fun getTotalCacheSize(context: Context): String {
        var cacheSize = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getFolderSize(context.externalCacheDir)
        }
        if (FileUtils.fileIsExists("/data/user/0/com.lp.deskmate/update")) {
            cacheSize += getFolderSize(File("/data/user/0/com.lp.deskmate/update"))
        }
        return getFormatSize(cacheSize.toDouble())
    }

    // 获取文件夹大小
    //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    private fun getFolderSize(file: File?): Long {
        var size: Long = 0
        try {
            // A null folder or a null listing, as for a plain file or an unreadable path, throws
            // here and is caught below, so that entry adds 0 bytes.
            val fileList = file!!.listFiles()
            for (fileIndex in fileList!!.indices) {
                // 如果下面还有文件
                if (fileList[fileIndex].isDirectory) {
                    // Subfolders are walked recursively; only regular file lengths are summed, and
                    // a folder entry adds nothing itself.
                    size += getFolderSize(fileList[fileIndex])
                } else {
                    size = size + fileList[fileIndex].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 格式化单位
     */
    private fun getFormatSize(size: Double): String {
        // Divides by 1024 at each step and stops at the first unit whose value is below 1. For
        // example, 1,536 bytes is 1.5 KB and 0.0015 MB, so the result is "1.50KB".
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            // Below 1 KB the raw Double is printed without rounding, so 500 bytes gives
            // "500.0Byte".
            return size.toString() + "Byte"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return BigDecimal(kiloByte.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(megaByte.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB"
        }
        val teraBytes = gigaByte / 1024
        return if (teraBytes < 1) {
            BigDecimal(gigaByte.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB"
        } else {
            BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB"
        }
    }

    /**
     * 清除本应用内部缓存
     */
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
        if (FileUtils.fileIsExists("/data/user/0/com.lp.deskmate/update")) {
            deleteDir(File("/data/user/0/com.lp.deskmate/update"))
        }
    }

    /**
     * Deletes depth first and returns false at the first child it cannot delete, leaving the rest
     * in place. A directory is deleted only after its children, because delete fails on a folder
     * that is not empty.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children!!.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir!!.delete()
    }
}
