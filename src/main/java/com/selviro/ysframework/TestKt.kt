/*
 * Offers a standalone entry point showing that runBlocking starts a launched child without
 * blocking, yet waits for it to finish before returning. It also has a frame splitter that uses
 * DATA_START and DATA_END to scan BLE bytes. The top-level dataBuff persists between calls, so a
 * frame that is split across two packets is put back together.
 */
package com.selviro.ysframework

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

val dataErrorBuff: MutableList<Byte> = mutableListOf()
val dataBuff: MutableList<Byte> = mutableListOf()

fun main(){
    runBlocking {

        launch {
            delay(5000)
            println("超时了")
        }

        println("直接执行")
    }
}


/**
 * Stray bytes that arrive with no frame open collect in dataErrorBuff, which is cleared on each
 * call. For example, 05 02 11 03 reports 05 as stray, then completes the frame 02 11 03.
 */
fun onCharacteristicChanged(dataBytes: ByteArray) {
    dataErrorBuff.clear()


    for (b in dataBytes) {
        when (b) {
            C.Constant.DATA_START -> {
                // A start byte that arrives while a frame is still open drops the unfinished frame
                // after printing it, including a 0x02 inside the payload.
                if (dataBuff.isNotEmpty()) {
                    println("添加指令："+dataBuff.joinToString(separator = "") { b -> "%02X".format(b) })
                    println("清空缓存："+byteToString(dataBuff.toByteArray()))

                }
                dataBuff.clear()
                dataBuff.add(b)
            }
            else -> {
                if (dataBuff.firstOrNull() == C.Constant.DATA_START) {
                    dataBuff.add(b)
                    if (b == C.Constant.DATA_END) {
                        try {
                            println("解析数据")
                            dataBuff.clear()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    dataErrorBuff.add(b)
                }
            }
        }
    }
    if (dataErrorBuff.isNotEmpty()) {
        println("添加指令2："+dataErrorBuff.joinToString(separator = "") { b -> "%02X".format(b) })
    }
}

private fun byteToString(value: ByteArray): String {
    return value.joinToString { b -> "0x%02X".format(b) }
}
