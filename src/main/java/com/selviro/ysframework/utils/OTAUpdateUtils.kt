/*
 * Computes the CRC-32 of an update file by streaming it through a reusable 8 KB buffer, and
 * returns the checksum as four bytes, most significant first.
 */
package com.selviro.ysframework.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.CRC32

object OTAUpdateUtils {

    /**
     * 文件校检，校检升级用的文件
     */
    @Throws(IOException::class)
    fun getCrc32(filePath: String): ByteArray {
        val buffer = ByteArray(8192)
        var len: Int
        val file: File = File(filePath)
        if (!file.exists()) {
            // A missing path returns an empty array instead of throwing, so callers must check the
            // size before reading four bytes.
            return ByteArray(0)
        }
        val crc32 = CRC32()
        FileInputStream(file).use { fis ->
            while (fis.read(buffer).also { len = it } != -1) {
                crc32.update(buffer, 0, len)
            }
        }
        val data = String.format("%08X", crc32.value).toByteArray()
        val hex: String = (data.joinToString(transform = { String.format("0x%02X", it) }))
        val byteArray = ByteArray(4)

        // Each shift moves one byte into the low bits, and toByte keeps only those, so 0x1A2B3C4D
        // becomes 1A, 2B, 3C, 4D.
        byteArray[0] = (crc32.value shr 24).toByte()// Take the high 8 bits
        byteArray[1] = (crc32.value shr 16).toByte()// Take the middle 8 bits
        byteArray[2] = (crc32.value shr 8).toByte() // Take the middle 8 bits
        byteArray[3] = (crc32.value).toByte()      // Take the lower 8 bits

        return byteArray
    }
    fun updateStart(filePath: String){

    }


}
