/*
 * Drives an MPAndroidChart line chart with three data sets drawn in order: background, template
 * and training. Constructor arguments set up the left axis, and init() applies the X range and the
 * visible window from totalTime, drillTime and oneScreenTime. init() must be called again after
 * these values change, as reCreate does. Training data arrives either all at once with
 * addDrillList or point by point with addEntry, which scrolls to follow the latest point. The
 * background gets one entry per addBackgroundEntry call and fills up to the Y maximum where the
 * standard is exceeded.
 */
package com.selviro.ysframework.manager

import android.graphics.Color
import android.graphics.Point
import android.view.View
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.selviro.ysframework.C
import kotlin.math.max
import kotlin.math.min

/**
 * 训练曲线图：模板曲线（amplitude）、训练曲线（drill）、超出标准线的背景。
 * 数据每秒 [C.Constant.CHART_POINT_COUNT] 个点，x 为点的序号。
 *
 * @param isLeft 显示左侧Y轴
 * @param isViewText 显示坐标轴文字
 * @param yMaximum Y轴默认最大值（未设置 [yAxisMaximum] 时）
 * @param oneScreenTime 一屏显示的秒数，0 显示全部
 * @param totalTime 训练总秒数，0 按模板和数据的长度
 * @param drillColor 训练曲线的颜色，null 用默认颜色
 */
class LineChartsManager @JvmOverloads constructor(
    private val lineChart: LineChart,
    isLeft: Boolean,
    isViewText: Boolean,
    yMaximum: Float,
    private val oneScreenTime: Int,
    private var totalTime: Int = 0,
    drillColor: Int? = null
) {

    /**
     * Template curve; its yMax also serves as the standard line through amplitudeMaxValue.
     */
    private val amplitudeSet = LineDataSet(mutableListOf(), "amplitude").apply {
        color = Color.parseColor("#B7C3CC")
        lineWidth = 2f
    }
    private val drillSet = LineDataSet(mutableListOf(), "drill").apply {
        color = drillColor ?: Color.parseColor("#2EC4B6")
        lineWidth = 1.5f
    }
    /**
     * The line itself is transparent; only the fill under it shows, so entries at the Y maximum
     * paint a band and entries at the Y minimum paint nothing.
     */
    private val backgroundSet = LineDataSet(mutableListOf(), "background").apply {
        color = Color.TRANSPARENT
        setDrawFilled(true)
        fillColor = Color.parseColor("#FF8D9C")
    }

    /**
     * The Y axis starts at 0 to yMaximum; the yAxisMaximum and yAxisMinimum setters can change it
     * later.
     */
    init {
        lineChart.axisLeft.isEnabled = isLeft
        lineChart.axisLeft.setDrawLabels(isViewText)
        lineChart.xAxis.setDrawLabels(isViewText)
        lineChart.axisLeft.axisMinimum = 0f
        lineChart.axisLeft.axisMaximum = yMaximum
    }

    /**
     * The getter truncates the axis value to an integer, so a maximum of 99.7 reads back as 99.
     */
    var yAxisMaximum: Int
        get() = lineChart.axisLeft.axisMaximum.toInt()
        set(value) {
            lineChart.axisLeft.axisMaximum = value.toFloat()
            lineChart.invalidate()
        }

    var yAxisMinimum: Int
        get() = lineChart.axisLeft.axisMinimum.toInt()
        set(value) {
            lineChart.axisLeft.axisMinimum = value.toFloat()
            lineChart.invalidate()
        }

    /**
     * 模板时长（秒）
     */
    var drillTime: Int = 0

    var dragEnabled: Boolean
        get() = lineChart.isDragEnabled
        set(value) {
            lineChart.isDragEnabled = value
        }

    /**
     * 模板曲线的最大值（放电标准线）
     */
    val amplitudeMaxValue: Float
        get() = amplitudeSet.yMax

    fun setAmplitudeLineWidth(width: Float) {
        amplitudeSet.lineWidth = width
    }

    /**
     * 按当前设置显示：X轴范围、一屏的宽度，三条曲线
     */
    fun init() {
        // The longer of totalTime and drillTime sets the axis end; for example, 60 seconds gives
        // an axis up to 60 times CHART_POINT_COUNT.
        val seconds = max(totalTime, drillTime)
        if (seconds > 0) {
            lineChart.xAxis.axisMaximum = (seconds * C.Constant.CHART_POINT_COUNT).toFloat()
        } else {
            lineChart.xAxis.axisMaximum = Float.NaN
        }
        lineChart.xAxis.axisMinimum = 0f
        // Background comes first so the fill is drawn beneath both curves.
        lineChart.data = LineData(backgroundSet, amplitudeSet, drillSet)
        // With oneScreenTime at 0 no visible window is set, so the whole range fits on screen.
        if (oneScreenTime > 0) {
            lineChart.setVisibleXRangeMaximum((oneScreenTime * C.Constant.CHART_POINT_COUNT).toFloat())
        }
        // Every call scrolls back to the start.
        lineChart.moveViewToX(0f)
    }

    /**
     * 以新的总时长重新显示
     */
    fun reCreate(root: View, totalTime: Int) {
        // init() reads totalTime, so it must be set before the call.
        this.totalTime = totalTime
        init()
        root.invalidate()
    }

    /**
     * 模板曲线
     */
    fun addEntryAmplitude(list: List<Float>) {
        amplitudeSet.clear()
        // X is the index in the list, one entry per sample.
        list.forEachIndexed { index, value -> amplitudeSet.addEntry(Entry(index.toFloat(), value)) }
        lineChart.notifyDataSetChanged()
    }

    /**
     * 模板折点：每个点的 x 为一段的结束序号，这一段取这个点和上一个点 y 的较小值
     */
    fun addEntryAmplitudePoint(points: List<Point>) {
        // For example, points (3,10) and (5,20) give [0,0,0,10,10]. Indices 0 to 2 take min(10,0),
        // and indices 3 and 4 take min(20,10). The last point's y therefore never appears in the
        // list.
        val list = mutableListOf<Float>()
        var start = 0
        var amplitude = 0
        points.forEach {
            // If a point's x is not greater than the previous one, this range is empty and that
            // point adds no values.
            for (i in start until it.x) {
                list.add(min(it.y, amplitude).toFloat())
            }
            start = it.x
            amplitude = it.y
        }
        addEntryAmplitude(list)
    }

    /**
     * 整条训练曲线
     */
    fun addDrillList(list: List<Float>?) {
        drillSet.clear()
        // A null list just clears the curve.
        list?.forEachIndexed { index, value -> drillSet.addEntry(Entry(index.toFloat(), value)) }
        lineChart.notifyDataSetChanged()
    }

    /**
     * 训练曲线加一个点，超出一屏时跟随
     */
    fun addEntry(index: Int, value: Float) {
        drillSet.addEntry(Entry(index.toFloat(), value))
        val range = lineChart.visibleXRange
        // With a 100-point window starting at 0, index 101 scrolls the view to x=1, keeping the
        // new point at the right edge.
        if (range > 0 && index > lineChart.lowestVisibleX + range) {
            lineChart.moveViewToX(index - range)
        }
        lineChart.notifyDataSetChanged()
    }

    /**
     * 下一个点的背景：超出标准线时标出
     */
    fun addBackgroundEntry(isExceeding: Boolean) {
        // The x value is the number of existing background entries, so calls must come in step
        // with the training points for the band to line up with them.
        val x = backgroundSet.entryCount.toFloat()
        backgroundSet.addEntry(Entry(x, if (isExceeding) yAxisMaximum.toFloat() else yAxisMinimum.toFloat()))
        lineChart.notifyDataSetChanged()
    }

    fun moveX(x: Int) {
        lineChart.moveViewToX(x.toFloat())
    }

    /**
     * 移到训练曲线最后一个点所在的一屏
     */
    fun moveCurrentScreenX() {
        // With no training data the view returns to the start.
        val count = drillSet.entryCount
        if (count == 0) {
            lineChart.moveViewToX(0f)
            return
        }
        val last = drillSet.getEntryForIndex(count - 1).x
        val range = lineChart.visibleXRange
        // Snaps to the start of the window that holds the last point; for example, last x 250 with
        // range 100 moves to 200.
        lineChart.moveViewToX(if (range > 0) last - last % range else 0f)
    }

    /**
     * The template curve is kept; only training data and background are cleared.
     */
    fun clearDrillData() {
        drillSet.clear()
        backgroundSet.clear()
        lineChart.notifyDataSetChanged()
    }
}
