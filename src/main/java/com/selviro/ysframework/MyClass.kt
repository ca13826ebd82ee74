/*
 * Runs a small coroutine timeout demo. It also provides filterNotNullValues, which copies a map
 * into a key-sorted TreeMap, dropping entries whose key or value is null and recursing into nested
 * maps and maps inside lists.
 */
package com.selviro.ysframework

import java.util.TreeMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

fun main() = runBlocking {
    // The 2000 ms delay is under the 5000 ms limit, so the block completes and both lines print
    // before "运行完成".
    withTimeout(5000L) {
        println("开始" )
        delay(2000)
        println("超时执行" )
    }
    println("运行完成")
}


suspend fun test() {
    delay(1500)
    println("输出了test")
}


fun filterNotNullValues(map: Map<*, *>): Map<*, *> {
    // TreeMap sorts the result by key, so all non-null keys must be mutually comparable.
    val newMap = TreeMap<Any?, Any?>()
    for (key in map.keys) {
        if (key != null) {
            val value = map[key]
            if (value == null) {
                continue
            }
            //深拷贝map使用
            when (value) {
                is Map<*, *> -> {
                    newMap[key] = filterNotNullValues(value)
                }
                //将list的所有map元素都进行深拷贝
                is List<*> -> {
                    newMap[key] = value.map { item ->
                        if (item is Map<*, *>) {
                            filterNotNullValues(item)
                        } else {
                            // Null and non-map list items are kept unchanged.
                            item
                        }
                    }
                }
                else -> {
                    newMap[key] = value
                }
            }
        }
    }
    return newMap
}
