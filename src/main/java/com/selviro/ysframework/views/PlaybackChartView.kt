/*
 * Hosts an inflated chart layout and drives a LineChartsManager to replay a drill line against a
 * template line. initData must run first. It fills both lists, picks the y-axis range and builds
 * the manager, and when discharge checking is on it also marks where the drill line exceeds the
 * template's top level. Playback then advances by assigning currentIndex, which updates the clock
 * text, the seek bar and the chart one point at a time. The play and pause methods only toggle
 * dragging and reposition the chart, and they do nothing before initData.
 */
package com.selviro.ysframework.views

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.selviro.ysframework.C
import com.selviro.ysframework.databinding.ViewPlaybackChartBinding
import com.selviro.ysframework.manager.LineChartsManager
import com.selviro.ysframework.utils.second2Clock
import kotlin.math.max
import kotlin.math.min

class PlaybackChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val mViewBinding: ViewPlaybackChartBinding

    init {
        mViewBinding =
            ViewPlaybackChartBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val mTemplateLine = mutableListOf<Float>()
    private val mDrillLine = mutableListOf<Float>()
    private var mChartsManager: LineChartsManager? = null

    var drillTime: Int = 0
        set(value) {
            mViewBinding.tvPlayTimeTotal.text = second2Clock(value)
            field = value
        }
    var currentIndex = 0
        set(value) {
            field = value
            // Converts a point index to seconds, rounding up the division by
            // C.Constant.CHART_POINT_COUNT. Index 0 shows 0, and any index from 1 up to one full
            // count shows 1.
            mViewBinding.tvPlayTimeCurrent.text =
                second2Clock(if (value % C.Constant.CHART_POINT_COUNT == 0) value / C.Constant.CHART_POINT_COUNT else value / C.Constant.CHART_POINT_COUNT + 1)
            if (mDrillLine.isEmpty()) {
                return
            }
            // Gives progress as a percentage of drill points, so index 50 of 200 points gives 25.
            mViewBinding.seekBarPlay.progress = (value * 100f / mDrillLine.size).toInt()
            if (value < mDrillLine.size) {
                val newVal = mDrillLine[value]
                mChartsManager?.addEntry(value, newVal)
                // 需要判断值
                if (isDischargeEnable && value < mTemplateLine.size) {
                    // Marks a point only when the template at this index equals the manager's
                    // positive amplitudeMaxValue and the drill value rises above it.
                    val line = mChartsManager?.amplitudeMaxValue ?: 0f
                    // 是超出标准线
                    mChartsManager?.addBackgroundEntry(
                        line > 0f && line == mTemplateLine[value] && newVal > line
                    )
                }
            }
        }

    var unit: String? = null
        set(value) {
            mViewBinding.unit.text = String.format("单位：%s", value)
            field = value
        }

    /**
     * 总时长
     */
    var totalTime = 0

    /**
     * 设置一屏时间
     */
    var oneScreenTime = 0

    /**
     * 放电标准线
     */
    var isDischargeEnable = false

    var title: String? = null
        set(value) {
            mViewBinding.tvTitleChart.text = value
            field = value
        }

    fun initData(
        templateLine1: List<Float>?,
        pointList: List<Point>?,
        drillLine: List<Float>?,
        maxY: Int,
        minY: Int
    ) {
        // A point list takes priority over templateLine1. If both are null or empty, the template
        // from an earlier call is kept, and the drill line below follows the same rule.
        if (pointList != null && pointList.isNotEmpty()) {
            mTemplateLine.clear()
            mTemplateLine.addAll(getPointFloat(pointList))
        } else if (templateLine1 != null && templateLine1.isNotEmpty()) {
            mTemplateLine.clear()
            mTemplateLine.addAll(templateLine1)
        }

        if (drillLine != null && drillLine.isNotEmpty()) {
            mDrillLine.clear()
            mDrillLine.addAll(drillLine)
        }

        // A fresh manager is built on every call and reads oneScreenTime now, while totalTime and
        // isDischargeEnable are read further down. Set all three before calling initData.
        var chartsManager =
            LineChartsManager(mViewBinding.lineChart, isLeft = true, isViewText = true, 150f,  oneScreenTime)
        // A -1 in either bound means auto-range from the template. A non-zero maxY is used as
        // given. A maxY of 0 means a ceiling of 100 with the given minY.
        when {
            maxY == -1 || minY == -1 -> { // 未指定Y轴数值
                setLineChartY(chartsManager, mTemplateLine)
            }
            maxY != 0 -> { // 指定非0的
                chartsManager.yAxisMaximum = maxY
                chartsManager.yAxisMinimum = minY
            }
            else -> {// 指定0 0~100
                chartsManager.yAxisMaximum = 100
                chartsManager.yAxisMinimum = minY
            }
        }
        // Integer division drops any partial final count of template points.
        chartsManager.drillTime = mTemplateLine.size / C.Constant.CHART_POINT_COUNT
        chartsManager.reCreate(mViewBinding.root, totalTime)
        chartsManager.addEntryAmplitude(mTemplateLine)
        chartsManager.addDrillList(mDrillLine)

        if (isDischargeEnable) {
            var isExceeding = false
            // Walks only the overlap of the two lines. Once the drill exceeds a template point at
            // or above the top level, every later point stays flagged until the template drops
            // below that level. For example, with a top of 80 and template 80, 80, 50 against
            // drill 90, 70, 60, the flags are true, true, false.
            for (index in 0 until min(mDrillLine.size, mTemplateLine.size)) {
                val line = mTemplateLine[index]
                val value = mDrillLine[index]
                if (line >= chartsManager.amplitudeMaxValue) {
                    if (value > line && isExceeding.not()) {
                        isExceeding = true
                    }
                } else {
                    isExceeding = false
                }
                chartsManager.addBackgroundEntry(isExceeding)
            }
        }
        // The manager is stored last, so currentIndex changes made before this point update only
        // the text and seek bar.
        mChartsManager = chartsManager
    }

    fun startPlay() {
        mViewBinding.tvPlayTimeCurrent.text = "00:00"
        mChartsManager?.dragEnabled = false
        // startPlay scrolls back to the start and clears the drawn drill data, so replay re-adds
        // the points through currentIndex.
        mChartsManager?.moveX(0)
        mViewBinding.seekBarPlay.progress = 0
        mChartsManager?.clearDrillData()
    }

    fun pausePlay() {
        mChartsManager?.dragEnabled = true
    }

    fun resumePlay() {
        mChartsManager?.dragEnabled = false
        // resumePlay scrolls the chart back to the screen holding the current point, in case the
        // user dragged while paused.
        mChartsManager?.moveCurrentScreenX()
    }

    fun stopPlay() {
        mChartsManager?.dragEnabled = true
    }

    /**
     * Expands step points into one value per index. The indices from the previous x up to the
     * current x get the lower of the current and previous y. For example, points (3,10) and (6,20)
     * give indices 0..2 the value 0 and indices 3..5 the value 10. The last point's own level is
     * never emitted, and a point whose x does not increase adds nothing.
     */
    private fun getPointFloat(pointList: List<Point>): MutableList<Float> {
        var start = 0
        var amplitude = 0
        val templateLine = mutableListOf<Float>()
        pointList.forEach {
            for (i in start until it.x) {
                templateLine.add(min(it.y, amplitude).toFloat())
            }
            start = it.x
            amplitude = it.y
        }
        return templateLine
    }

    /**
     * 设置数据的时候就需要指定范围了
     */
    private fun setLineChartY(lineChartManager: LineChartsManager, list: List<Float>) {
        // yMax starts at 0 while yMin starts at the first value. Values 20..60 give a padding of
        // 20, so the range becomes 0..80 after the floor at 0. A flat non-zero line only sets the
        // maximum to double the line, and a flat zero line uses 0..50.
        var yMin = list.firstOrNull() ?: 0f
        var yMax = 0f
        list.forEach {
            yMax = max(it, yMax)
            yMin = min(it, yMin)
        }
        if (yMax == yMin) {
            if (yMax == 0f) {
                lineChartManager.yAxisMinimum = 0
                lineChartManager.yAxisMaximum = 50
            } else {
                lineChartManager.yAxisMaximum = (yMax * 2).toInt()
            }
        } else {
            val ySpace = (yMax - yMin) / 2
            lineChartManager.yAxisMinimum = max(yMin - ySpace, 0f).toInt()
            lineChartManager.yAxisMaximum = (yMax + ySpace).toInt()
        }
    }

}
