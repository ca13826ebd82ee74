/*
 * Event carrying two integer values, a type and a state.
 */
package com.selviro.ysframework.event

data class OtaUpdateEvent(val type: Int, val state: Int)
