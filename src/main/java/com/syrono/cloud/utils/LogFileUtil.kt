/*
 * Appends timestamped text lines to one log file per day in the app's external "log" directory.
 * The init block runs on first use of the object and prunes that directory before any write.
 * saveLog takes one clock reading and uses it for both the file name and the line prefix, then
 * passes the line to the File overload of logSave.
 */
package com.syrono.cloud.utils

import android.util.Log
import com.syrono.cloud.application.MyApplication
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Locale

object LogFileUtil {

    init {
        // Keep at most 30 log files, deleting the oldest (by sorted name) first
        val logDirPath = MyApplication.getContext().getExternalFilesDir("log")
        if (logDirPath.exists() && logDirPath.list() != null) {
            var logFilesName = logDirPath.list()
            while (logFilesName.size > 30) {
                // Names in yyyyMMdd form sort in day order, so index 0 is the earliest day.
                logFilesName.sort()
                FileUtil.deleteFolderFile(
                    logDirPath.absolutePath + File.separator + logFilesName[0],
                    true
                )
                Log.e("delFile", "path = ${logFilesName[0]}")
                // The array is a snapshot, so it is re-listed after each deletion; otherwise its
                // size would never shrink and the loop would not end.
                logFilesName = logDirPath.list()
            }
        }
    }

    private fun logSave(fileName: String, content: String) {
        var randomFile: RandomAccessFile? = null
        try {
            randomFile = RandomAccessFile(fileName, "rw")
            randomFile.seek(randomFile.length())
            randomFile.writeUTF(content + "\r\n")
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                randomFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun logSave(fileName: File, content: String) {
        var randomFile: RandomAccessFile? = null
        try {
            randomFile = RandomAccessFile(fileName, "rw")
            // Seeking to the current length makes the "rw" handle append instead of overwriting
            // from offset 0.
            randomFile.seek(randomFile.length())
            // The line is written as raw bytes with a trailing newline.
            randomFile.write((content + "\n").toByteArray())
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                randomFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun saveLog(content: String) {
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // A single timestamp keeps the file name and the line's time prefix on the same day, even
        // near midnight.
        val date = System.currentTimeMillis()
        val dateName = dateFormat.format(date) + ".log"

        val logDirPath = MyApplication.getContext().getExternalFilesDir("log")

        val fileDir = File(logDirPath.absolutePath + File.separator + dateName)
        try {
            if (!fileDir.exists()) {
                // A failure here is only printed, because opening the file in "rw" mode creates it
                // anyway.
                fileDir.createNewFile()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val timeContent = timeFormat.format(date)
        logSave(fileDir, "$timeContent    $content")
    }

    fun saveHttpParseDataErrorLog(tag: String, msg: String = "") {
        // With the default empty msg, the line ends at the colon.
        saveLog("An exception occurred while $tag parsing the data:$msg")
    }
}
