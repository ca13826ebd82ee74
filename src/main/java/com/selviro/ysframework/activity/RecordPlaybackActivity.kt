/*
 * Plays back a recorded session on two chart views and lists its summary figures above them. The
 * activity is launched through one of the two start helpers. initCreate gets a RecordBean either
 * from the "record" extra or by building one from a RecordPlaybackParam. It fills the text rows
 * through showData and asks the view model to load chart data, which arrives through the observed
 * chartBean. Playback is a main-thread Runnable that moves mCurrentIndex forward on both charts,
 * and the start/pause, stop and speed buttons drive it. Anything still queued on the Handler is
 * removed in onDestroy.
 */
package com.selviro.ysframework.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.hjq.bar.OnTitleBarListener
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.LogUtils
import com.selviro.ysframework.R
import com.selviro.ysframework.base.BaseActivity
import com.selviro.ysframework.bean.RecordBean
import com.selviro.ysframework.bean.RecordPlaybackParam
import com.selviro.ysframework.bean.ReportBean
import com.selviro.ysframework.databinding.ActivityRecordPlaybackBinding
import com.selviro.ysframework.extra.getParcelableEx
import com.selviro.ysframework.other.MyUtils
import com.selviro.ysframework.utils.FunctionUtils
import com.selviro.ysframework.utils.TimeUtils
import com.selviro.ysframework.vm.RecordPlaybackModel

/**
 * 记录回放页面
 */
class RecordPlaybackActivity : BaseActivity<ActivityRecordPlaybackBinding, RecordPlaybackModel>() {

    companion object {

        /**
         * Upper bound of the speed cycle used by the speed button; after this value the speed
         * wraps back to 1.
         */
        private const val MAX_SPEED = 5

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, recordBean: RecordBean?, reportBean: ReportBean? = null) {
            val intent = Intent(context, RecordPlaybackActivity::class.java)
            intent.putExtra("record", recordBean)
            intent.putExtra("report", reportBean)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, param: RecordPlaybackParam) {
            // Read in initCreate when no "record" extra is present.
            val intent = Intent(context, RecordPlaybackActivity::class.java)
            // A launch from here carries no "report" extra, so the report-based rows in showData
            // get null values.
            intent.putExtra("param", param)
            context.startActivity(intent)
        }
    }

    /**
     * Shared by playRunnable and the buttons: 0 means not started or stopped, and any other value
     * means a paused or running playback.
     */
    private var mCurrentIndex = 0 //当前数据的索引
    private var mTypeId = 0
    /**
     * Divides the 200 ms tick, so speed 1 gives 200 ms and speed 3 gives 66 ms by integer
     * division.
     */
    private var mPlaySpeed = 1 //播放速度
    /**
     * Main-looper handler, so playRunnable updates the views on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Each tick pushes the current index to both charts and then schedules itself again. The order
     * is set index, check end, increment.
     */
    private val playRunnable = object : Runnable {
        override fun run() {
            mBinding.chartView1.currentIndex = mCurrentIndex
            mBinding.chartView2.currentIndex = mCurrentIndex

            // Ends playback on the first tick where the index is greater than line1's size. With 3
            // points, the charts receive indices 0 to 4, and the stop runs on the tick that sets
            // 4. A chart that has not loaded yet counts as size 0.
            if (mCurrentIndex > (mModel?.chartBean?.value?.line1?.size ?: 0)) {
                // Goes through the stop button's click handling, so the reset of the index, the
                // charts and the play button stays in one place.
                mBinding.ivPlayStop.callOnClick()
                return
            }

            mCurrentIndex++
            mHandler.postDelayed(this, 200L / mPlaySpeed)
        }
    }

    override fun getViewBinding(): ActivityRecordPlaybackBinding {
        return ActivityRecordPlaybackBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.common_accent_color)
        // The observer is registered before loadChartData is called below, so the loaded data
        // reaches both charts. Each emission reinitialises both charts with their own template,
        // line and y range.
        mModel?.chartBean?.observe(this) { bean ->

            mBinding.chartView1.initData(
                bean.templateLine1,
                bean.templateData1,
                bean.line1,
                bean.yMax1,
                bean.yMin1
            )

            mBinding.chartView2.initData(
                bean.templateLine2,
                bean.templateData2,
                bean.line2,
                bean.yMax2,
                bean.yMin2
            )
        }

        // The "record" extra takes priority. A RecordBean is built from the "param" extra only
        // when "record" is missing. If neither extra is present, nothing is shown or loaded.
        val recordBean = getParcelableEx(intent, "record", RecordBean::class.java)
            ?: getParcelableEx(intent, "param", RecordPlaybackParam::class.java)?.let { param ->
                // Opened from a report with a RecordPlaybackParam: the record it names.
                val begin = param.reportPdssy?.split(" ")
                RecordBean(
                    recordCode = param.recordCode.toString(),
                    typeId = param.projectTypeId?.toIntOrNull() ?: 0,
                    projectName = param.drillName,
                    realTime = param.useTime,
                    startDate = begin?.getOrNull(0),
                    startTime = begin?.getOrNull(1)
                )
            }
        recordBean?.let {
            showData(it)
            // Chart data is requested only when the record has a code. Without one, the charts
            // stay empty and the play loop stops on its first tick that passes index 0.
            it.recordCode?.let { code -> mModel?.loadChartData(code) }
        }

    }

    override fun initEvent() {

        mBinding.playTitle.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View) {
                finish()
            }

            override fun onTitleClick(titleBar: View) {}
            override fun onRightClick(titleBar: View) {}
        })


        mBinding.ivPlayStartPause.setOnSingleClickListener {

            // The selected state is the play/pause flag: selected means playing. The stop handler
            // clears it.
            it.isSelected = !it.isSelected

            if (it.isSelected) {
                // An index of 0 means a fresh start, either first play or after stop. Any other
                // value resumes from the point where pause left both charts.
                if (mCurrentIndex == 0) {
                    mBinding.chartView1.startPlay()
                    mBinding.chartView2.startPlay()
                } else {
                    mBinding.chartView1.resumePlay()
                    mBinding.chartView2.resumePlay()
                }
                // Posted right away, so the first tick runs without the speed delay.
                mHandler.post(playRunnable)
            } else {
                // The pending tick is removed before the charts pause, so no queued tick can move
                // the index while paused.
                mHandler.removeCallbacks(playRunnable)
                mBinding.chartView1.pausePlay()
                mBinding.chartView2.pausePlay()
            }

        }


        mBinding.ivPlayStop.setOnSingleClickListener {
            mHandler.removeCallbacks(playRunnable)
            // Setting the index back to 0 makes the next press of start/pause call startPlay
            // instead of resumePlay.
            mCurrentIndex = 0
            mBinding.chartView1.stopPlay()
            mBinding.chartView2.stopPlay()
            mBinding.ivPlayStartPause.isSelected = false
        }

        mBinding.tvPlaySpeed.setOnSingleClickListener {

            // Steps through 1, 2, 3, 4, 5 and back to 1. The new value takes effect at the next
            // tick's postDelayed.
            mPlaySpeed = if (mPlaySpeed < MAX_SPEED) {
                mPlaySpeed + 1
            } else if (mPlaySpeed == MAX_SPEED) {
                1
            } else {
                mPlaySpeed
            }

            LogUtils.d("速度切换：${mPlaySpeed}")
            mBinding.tvPlaySpeed.text = mPlaySpeed.toString()
        }

    }

    /**
     * Fills the data rows, the chart units and the titles according to mTypeId. mTypeId must be
     * set first, because is2Chart reads it. Rows that are not filled keep the layout's default
     * text and visibility.
     */
    private fun showData(recordBean: RecordBean) {

        mTypeId = recordBean.typeId

        // Null when the activity was started without a report, for example through the param
        // overload.
        val reportBean = getParcelableEx(intent, "report", ReportBean::class.java)

        var chartTitle = "盆底肌曲线"

        when (mTypeId) {
            1001, 1002 -> {
                showDataText(
                    mBinding.tvData1,
                    "时长：",
                    TimeUtils.second2Duration(recordBean.realTime)
                )
                showDataText(mBinding.tvData2, "综合结果：", reportBean?.apsav)
                showDataText(
                    mBinding.tvData3,
                    "Ⅰ类肌等级：",
                    MyUtils.getLevelStr((reportBean?.apciv ?: "0").toInt())
                )
                showDataText(
                    mBinding.tvData4,
                    "Ⅱ类肌等级：",
                    MyUtils.getLevelStr((reportBean?.apciiv ?: "0").toInt())
                )
                showDataText(mBinding.tvData5, "静息压：", "${reportBean?.apsrv}mmHg")
                showDataText(mBinding.tvData6, "盆底收缩压：", "${reportBean?.apssv}mmHg")
                mBinding.chartView1.unit = "mmHg"
                mBinding.chartView2.unit = "μVr.m.s."
                // Only 1002 in this branch shows the extra rows for the second chart. 1001 instead
                // gets the title used when there is no second chart.
                if (is2Chart()) {
                    showDataText(
                        mBinding.tvData7,
                        "腹肌最大值：",
                        FunctionUtils.floatToCleanString(recordBean.drillParam?.maxAmThreshold)
                    )
                    // Converts the count at 0.2 s per count: 10 counts give 2.0, which is cleaned
                    // and shown with "s".
                    val times = (recordBean.drillParam?.aboveThresholdCount ?: "0").toInt()
                    showDataText(
                        mBinding.tvData8,
                        "超过阈值时长：",
                        FunctionUtils.floatToCleanString((times * 0.2F).toString()) + "s"
                    )
                    showDataText(mBinding.tvData9, "腹肌阈值：", recordBean.drillParam?.amThreshold)
                } else {
                    chartTitle = "压力盆底肌评估"
                }
                if (MyUtils.checkedFontScale(mContext)) {
                    MyUtils.setLinearLayoutVertical(mBinding.playbackLl2)
                    MyUtils.setLinearLayoutVertical(mBinding.playbackLl3)
                    // Under the font-scale condition, type 1002 also hides row groups 2 to 4.
                    if (mTypeId == 1002) {
                        mBinding.playbackLl2.gone()
                        mBinding.playbackLl3.gone()
                        mBinding.playbackLl4.gone()
                    }
                }
            }

            1101, 1102, 1103, 1104 -> { //盆底肌评估
                showDataText(
                    mBinding.tvData1,
                    "时长：",
                    TimeUtils.second2Duration(recordBean.realTime)
                )
                // Joins the date and time with a space. When they came from a param, these are the
                // two halves of reportPdssy.
                showDataText(mBinding.tvData2, "评估日期：", recordBean.startDate + " " + recordBean.startTime)

                mBinding.chartView1.unit = "μVr.m.s."
                mBinding.chartView2.unit = "μVr.m.s."
                chartTitle = "盆底肌曲线"
                if (MyUtils.checkedFontScale(mContext)) {
                    MyUtils.setLinearLayoutVertical(mBinding.playbackLl1)
                }
            }

            3401 -> {
                showDataText(mBinding.tvData1, "训练模板：", recordBean.projectName)
                showDataText(
                    mBinding.tvData2,
                    "时长：",
                    TimeUtils.second2Duration(recordBean.realTime)
                )
                showDataText(
                    mBinding.tvData3,
                    "盆底肌最大值：",
                    FunctionUtils.floatToCleanString(recordBean.drillParam?.maxPelvicThreshold)
                )
                showDataText(
                    mBinding.tvData4,
                    "腹肌最大值：",
                    FunctionUtils.floatToCleanString(recordBean.drillParam?.maxAmThreshold)
                )
                showDataText(mBinding.tvData5, "腹肌阈值：", recordBean.drillParam?.amThreshold)
                showDataText(mBinding.tvData6, "最大强度：", recordBean.drillParam?.maxStrength)
                mBinding.chartView1.unit = "μVr.m.s."
                mBinding.chartView2.unit = "μVr.m.s."
            }

            3101, 3501 -> {//压力生物反馈
                showDataText(
                    mBinding.tvData1,
                    "时长：",
                    TimeUtils.second2Duration(recordBean.realTime)
                )
                showDataText(mBinding.tvData2, "压力静息值：", recordBean.drillParam?.maxRest)
                showDataText(mBinding.tvData3, "Ⅰ类肌最高值：", recordBean.drillParam?.maxMuscle1)
                showDataText(mBinding.tvData4, "Ⅱ类肌最高值：", recordBean.drillParam?.maxMuscle2)

                mBinding.chartView1.unit = "mmHg"
                mBinding.chartView2.unit = "μVr.m.s."

                // Only 3501 here fills rows 5 to 7. 3101 keeps only rows 1 to 4 and gets the
                // single-chart title.
                if (is2Chart()) {
                    showDataText(
                        mBinding.tvData5,
                        "腹肌最大值：",
                        FunctionUtils.floatToCleanString(recordBean.drillParam?.maxAmThreshold)
                    )
                    val times = (recordBean.drillParam?.aboveThresholdCount ?: "0").toInt()
                    showDataText(
                        mBinding.tvData6,
                        "超过阈值时长：",
                        FunctionUtils.floatToCleanString((times * 0.2F).toString()) + "s"
                    )
                    showDataText(mBinding.tvData7, "腹肌阈值：", recordBean.drillParam?.amThreshold)
                } else {
                    chartTitle = "压力生物反馈曲线"
                }
            }

            3301, 3302, 3201, 3202, 3203, 3204 -> {
                showDataText(mBinding.tvData1, "训练模板：", recordBean.projectName)
                showDataText(
                    mBinding.tvData2,
                    "时长：",
                    TimeUtils.second2Duration(recordBean.realTime)
                )
                showDataText(mBinding.tvData3, "腹肌阈值：", recordBean.drillParam?.amThreshold)
                showDataText(
                    mBinding.tvData4,
                    "盆底肌最大值：",
                    FunctionUtils.floatToCleanString(recordBean.drillParam?.maxPelvicThreshold)
                )
                showDataText(
                    mBinding.tvData5,
                    "腹肌最大值：",
                    FunctionUtils.floatToCleanString(recordBean.drillParam?.maxAmThreshold)
                )
                // This branch always shows the over-threshold time, with no is2Chart check, using
                // the same 0.2 s per count conversion.
                val times = (recordBean.drillParam?.aboveThresholdCount ?: "0").toInt()
                showDataText(
                    mBinding.tvData6, "超过阈值时长：",
                    "${FunctionUtils.floatToCleanString((times * 0.2F).toString())}s"
                )
                mBinding.chartView1.unit = "μVr.m.s."
                mBinding.chartView2.unit = "μVr.m.s."
            }

            3105, 3106, 3107, 3108, 3109, 3505, 3506, 3507, 3508, 3509 -> {

                showDataText(
                    mBinding.tvData1,
                    "时长：",
                    TimeUtils.second2Duration(recordBean.realTime)
                )
                showDataText(mBinding.tvData2, "压力静息值：", recordBean.drillParam?.maxRest)
                showDataText(mBinding.tvData3, "最大值：", recordBean.drillParam?.maxStrength)

                mBinding.chartView1.unit = "mmHg"
                mBinding.chartView2.unit = "μVr.m.s."

                // 3505 to 3509 match is2Chart; 3105 to 3109 do not and get the single-chart title.
                if (is2Chart()) {

                    showDataText(
                        mBinding.tvData4,
                        "腹肌最大值：",
                        FunctionUtils.floatToCleanString(recordBean.drillParam?.maxAmThreshold)
                    )

                    val times = (recordBean.drillParam?.aboveThresholdCount ?: "0").toInt()
                    showDataText(
                        mBinding.tvData5,
                        "超过阈值时长：",
                        FunctionUtils.floatToCleanString((times * 0.2F).toString()) + "s"
                    )
                    showDataText(mBinding.tvData6, "腹肌阈值：", recordBean.drillParam?.amThreshold)

                } else {
                    chartTitle = "压力生物反馈曲线"
                }

            }

            else -> {
                // Unknown ids, including 0 from an unparsable projectTypeId, fill no rows and set
                // no units.
                chartTitle = "曲线"
            }
        }

        mBinding.chartView1.title = chartTitle
        mBinding.chartView2.title = "腹肌曲线"
        // The title is built from the project name followed by the playback suffix.
        mBinding.playTitle.setTitle("${recordBean.projectName}回放")
    }

    /**
     * Lists the type ids whose text panel gets the extra rows for the second chart. showData uses
     * it to choose rows and titles.
     */
    private fun is2Chart(): Boolean {
        return when (mTypeId) {
            1002, 3501, 3505, 3506, 3507, 3508, 3509 -> true
            else -> false
        }
    }

    /**
     * A null or empty title hides the row. Otherwise SpanUtils colours only the content span,
     * because setForegroundColor applies to the last append. A null content shows the title alone.
     */
    private fun showDataText(textView: TextView, title: String?, content: String?) {
        if (!TextUtils.isEmpty(title)) {
            SpanUtils.with(textView)
                .append(title ?: "")
                .append(content ?: "")
                .setForegroundColor(ColorUtils.getColor(R.color.common_accent_color))
                .create()
            textView.visible()
        } else {
            textView.gone()
        }
    }

    override fun getViewModel(): Class<RecordPlaybackModel> {
        return RecordPlaybackModel::class.java
    }

    override fun onDestroy() {
        // Removes any queued playRunnable, so no tick touches the binding after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
