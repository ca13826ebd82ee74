/*
 * Shows an EMG report screen with user info, analysis parameters, a score and result table with
 * trend arrows, and a line chart, all fed by three LiveData streams of
 * ReportEMGPrivateSecondModel. initCreate registers every observer before asking the model for
 * data, either from a passed-in bundle or by loading it by record code. The recordData observer
 * also fills mRecordParam, which the playback click later passes to RecordPlaybackActivity. Saving
 * captures the main view as a bitmap on the UI thread, then writes it to the album on a background
 * thread.
 */
package com.selviro.ysframework.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.bar.OnTitleBarListener
import com.i56s.ktlib.orders.invisible
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.ToastUtils
import com.selviro.ysframework.R
import com.selviro.ysframework.base.BaseActivity
import com.selviro.ysframework.bean.RecordPlaybackParam
import com.selviro.ysframework.databinding.ActivityReportEmgPrivateSecondBinding
import com.selviro.ysframework.manager.LineChartsManager
import com.selviro.ysframework.other.MyUtils
import com.selviro.ysframework.other.UserSPUtils
import com.selviro.ysframework.activity.RecordPlaybackActivity
import com.selviro.ysframework.utils.TimeUtils
import com.selviro.ysframework.vm.ReportEMGPrivateSecondModel

import java.io.File

class ReportEMGPrivateSecondActivity :
    BaseActivity<ActivityReportEmgPrivateSecondBinding, ReportEMGPrivateSecondModel>() {

    /**
     * Read lazily from the intent extras. When the extra is absent this is null, and initCreate
     * then loads nothing by code.
     */
    private val recordCode: String? by lazy { intent.getStringExtra("recordCode") }

    /**
     * Filled only by the recordData observer. Until that observer runs, it keeps whatever defaults
     * RecordPlaybackParam starts with.
     */
    private val mRecordParam = RecordPlaybackParam()

    override fun getViewBinding() = ActivityReportEmgPrivateSecondBinding.inflate(layoutInflater)

    override fun initCreate() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.statusBarColor = Color.WHITE
        BarUtils.setStatusBarLightMode(window, true)

        val bean = UserSPUtils.readUserInfo(true)
        mBinding.secondUserName.text =
            getString(R.string.report_username, bean.showUserNick)
        mBinding.secondAge.text = getString(R.string.report_age, bean.personage)

        //分析参数
        mModel?.recordData?.observe(this) {
            mBinding.secondName.text =
                getString(R.string.report_name, it.projectName ?: getString(R.string.dppdjpg_private))
            mBinding.secondDuration.text =
                getString(R.string.report_duration, TimeUtils.second2Duration(it.realTime))
            mBinding.secondDate.text =
                getString(R.string.report_date, "${it.startDate} ${it.startTime}")

            mRecordParam.projectTypeId = it.typeId.toString()
            mRecordParam.drillName = it.projectName
            // A null code becomes "0", giving 0L. Text that is not a number makes toLong throw
            // here.
            mRecordParam.recordCode = (it.recordCode ?: "0").toLong()
            mRecordParam.useTime = it.realTime
            // The plan time is set to the same real duration as useTime.
            mRecordParam.planTime=it.realTime
            mRecordParam.reportPdssy = "${it.startDate} ${it.startTime}"
        }

        mModel?.reportData?.observe(this) {
            // 表格左侧
            mBinding.priLevelA1.text = String.format("%s", it.rrscorewb)
            mBinding.priLevelB1.text = String.format("%s", it.rrscorefs)
            mBinding.priLevelC1.text = String.format("%s", it.rrscoress)
            mBinding.priLevelD1.text = String.format("%s", it.rrscorewa)
            mBinding.priLevelE1.text = String.format("%s", it.rrscorepc)
            mBinding.priLevelF1.text = String.format("%s", it.rrscorecr)

            // 表格右侧
            mBinding.priResultA1.text = getValueString(it.wbbavgv, 4f, -1f, it.rrhintwbbavgv)
            mBinding.priResultB1.text = getValueString(it.wbbcvv, 0.19f, -1f, it.rrhintwbbcvv)
            // Both bounds apply here: "30" shows "30↓", "40" shows "40", and "50" shows "50↑".
            mBinding.priResultC1.text = getValueString(it.fssmav, 45f, 35f, it.rrhintfssmav)
            mBinding.priResultD1.text = getValueString(it.fssstv, 0.49f, -1f, it.rrhintfssstv)
            mBinding.priResultE1.text = getValueString(it.fsrrtv, 0.49f, -1f, it.rrhintfsrrtv)
            mBinding.priResultF1.text = getValueString(it.sssavgv, 40f, 30f, it.rrhintsssavgv)
            mBinding.priResultG1.text = getValueString(it.ssscvv, 0.19f, -1f, it.rrhintssscvv)
            mBinding.priResultH1.text = getValueString(it.sssstv, 0.9f, -1f, it.rrhintsssstv)
            mBinding.priResultI1.text = getValueString(it.ssrrtv, 0.9f, -1f, it.rrhintssrrtv)
            mBinding.priResultJ1.text = getValueString(it.wabavgv, 4f, -1f, it.rrhintwabavgv)
            mBinding.priResultK1.text = getValueString(it.wabcvv, 0.19f, -1f, it.rrhintwabcvv)
            mBinding.priResultL1.text = getValueString(it.pcpvv, 9.9f, -1f, it.rrhintpcpvv)
            // This value and crrtv below are shown raw, with no arrow logic.
            mBinding.priResultM1.text = it.pcptv
            mBinding.priResultN1.text = getValueString(it.pcpcvv, 0.19f, -1f, it.rrhintpcpcvv)
            mBinding.priResultO1.text = getValueString(it.crrvv, 9.9f, -1f, it.rrhintcrrvv)
            mBinding.priResultP1.text = it.crrtv
            mBinding.priResultQ1.text = getValueString(it.crrcvv, 0.19f, -1f, it.rrhintcrrcvv)
        }

        mModel?.chartData?.observe(this) {
            // On each emission, the axis bounds and line width are assigned before init() is
            // called, and then the series are added.
            mChartsManager.yAxisMaximum = it.yMax1
            mChartsManager.yAxisMinimum = it.yMin1
            mChartsManager.setAmplitudeLineWidth(1.0f)
            mChartsManager.init()

            // Template points take precedence over the template line. If both are null or empty,
            // no template is drawn, but line1 is always added.
            if (it.templateData1 != null && it.templateData1?.isNotEmpty() == true) {
                mChartsManager.addEntryAmplitudePoint(it.templateData1)
            } else {
                it.templateLine1?.let { templateLine ->
                    mChartsManager.addEntryAmplitude(templateLine)
                }
            }
            mChartsManager.addDrillList(it.line1)
        }

        // A passed-in bundle takes priority over recordCode. If both are missing, the model gets
        // no request and the views stay unfilled.
        val bundle = intent.getBundleExtra("dataBundle")
        if (bundle != null) {
            mModel?.setDataBundle(bundle)
        } else {
            recordCode?.let { mModel?.loadData(it) }
        }
    }

    /**
     * Built on first access, which happens inside the chartData observer after the binding already
     * exists.
     */
    private val mChartsManager: LineChartsManager by lazy {
        LineChartsManager(mBinding.reportEleChart1, true, true, 50.0f, 180, 180, null)
    }


    override fun initEvent() {
        mBinding.secondTitle.onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View?) {
                // Only the left button returns RESULT_OK. The right button finishes without
                // setting a result.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onRightClick(titleBar: View?) {
                finish()
            }

            override fun onTitleClick(titleBar: View?) {

            }
        }

        mBinding.secondSave.setOnSingleClickListener {
            showLoading(true)
            // The button row is hidden while the bitmap is captured so it does not appear in the
            // saved image, then shown again right away.
            mBinding.secondBtnLayout.invisible()
            val bitmap = MyUtils.getBitmapByView(mBinding.secondMain,mBinding.reportElePlayback.height)
            mBinding.secondBtnLayout.visible()
            // PNG compression and the file write run off the UI thread. The single-thread executor
            // runs repeated saves one after another.
            ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<File?>() {
                override fun doInBackground(): File? {
                    return ImageUtils.save2Album(
                        bitmap,
                        Bitmap.CompressFormat.PNG
                    )
                }

                override fun onSuccess(result: File?) {
                    // save2Album gives null when nothing was written
                    if (result != null) {
                        ToastUtils.showToast(R.string.save_ok)
                    }
                }

                // Runs after the task ends, so the loading indicator is dismissed whether the save
                // succeeded or failed.
                override fun onDone() {
                    super.onDone()
                    showLoading(false)
                }
            })
        }

        mBinding.reportElePlayback.setOnSingleClickListener {
            RecordPlaybackActivity.start(mContext,mRecordParam)
        }

    }

    /**
     * 数据转 String
     */
    private fun getValueString(valueStr: String?, max: Float, min: Float, arrow: String?): String {
        // A null or empty value gives an empty cell, whatever the bounds or hint are.
        if (TextUtils.isEmpty(valueStr)) {
            return ""
        }
        // A non-empty server hint is appended as-is and skips the local comparison, so "3" with
        // hint "↓" shows "3↓".
        if (!TextUtils.isEmpty(arrow)) {
            return String.format("%s%s", valueStr, arrow)
        }

        try {
            // toFloat throws on text that is not a number. The catch below then falls through, and
            // the raw text is returned without an arrow, so "abc" shows "abc".
            val value: Float = valueStr?.toFloat() ?: 0f
            var trendArrow = ""
            if (value > max) {
                trendArrow = "↑"
            } else if (min != -1f && value < min) {
                trendArrow = "↓"
            }
            return String.format("%s%s", valueStr, trendArrow)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return String.format("%s", valueStr)
    }

    override fun getViewModel() = ReportEMGPrivateSecondModel::class.java


    companion object {

        /**
         * @param dataBundle 外部传递的数据集, 没有传null
         */
        @JvmStatic
        fun startBundle(recordCode: String?, dataBundle: Bundle? = null): Bundle {
            // Uses the same two keys that the intent reads in initCreate. A null dataBundle is
            // stored as null, so getBundleExtra returns null and the recordCode path is taken.
            val bundle = Bundle()
            bundle.putString("recordCode", recordCode)
            bundle.putBundle("dataBundle", dataBundle)
            return bundle
        }

    }

}
