/*
 * Gson-mapped model of a drill parameter payload: optional base settings, a list of tens entries
 * and a list of chart entries, each chart holding pieces. SerializedName binds the lowercase JSON
 * keys to camelCase properties, and unannotated fields use their own names.
 */
package com.selviro.ysframework.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON stay 0 or null.
 */
data class ProjectDrillParamBean(
    val base: BaseData? = null,
    val tens: List<TensData>? = null,
    val chart: List<ChartData>? = null
) {

    data class BaseData(
        @SerializedName("modeid") val modeId: Int = 0,
        val amplitude: Int = 0
    )

    data class TensData(
        val freq: Int = 0,
        @SerializedName("modeid") val modeId: Int = 0,
        @SerializedName("ontime") val onTime: Int = 0,
        @SerializedName("uptime") val upTime: Int = 0,
        @SerializedName("offtime") val offTime: Int = 0,
        @SerializedName("onetime") val oneTime: Int = 0,
        @SerializedName("cycleqty") val cycleQty: Int = 0,
        @SerializedName("downtime") val downTime: Int = 0,
        @SerializedName("cycletime") val cycleTime: Int = 0,
        val pulsewidth: Int = 0
    )

    /**
     * The piece array is read into pieceList, which stays null when the key is absent.
     */
    data class ChartData(
        @SerializedName("piece") val pieceList: List<PieceData>? = null,
        @SerializedName("onetime") val oneTime: Int = 0,
        @SerializedName("cycleqty") val cycleQty: Int = 0,
        @SerializedName("cycletime") val cycleTime: Int = 0
    )

    /**
     * No annotations here, so JSON keys must match these camelCase names exactly.
     */
    data class PieceData(
        val timeEnd: Int = 0,
        val pieceTime: Int = 0,
        val pieceType: Int = 0,
        val timeBegin: Int = 0,
        val voiceType: Int = 0,
        val amplitudeEnd: Int = 0,
        val amplitudeBegin: Int = 0
    )

}
