/*
 * Runs a timed breathing drill in which the user picks a template, a matching raw video clip
 * loads, and Start begins a countdown that a main-thread Handler refreshes every 200 ms while the
 * clip plays and replays. The start button moves between start, pause and resume, and the pause
 * time is added up so the countdown leaves it out. A drill ends when the countdown reaches zero,
 * when Stop is confirmed, or when back is confirmed. Each of these paths calls
 * setStartDrill(false) before saveDrill, so useDrillTime and endTime are fixed before the save
 * request is built. saveDrill sends the record through DrillModel and then shows a result dialog
 * or finishes the page.
 */
package com.selviro.ysframework.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.hjq.base.BaseDialog
import com.hjq.bar.OnTitleBarListener
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import com.selviro.ysframework.C
import com.selviro.ysframework.R
import com.selviro.ysframework.base.BaseActivity
import com.selviro.ysframework.bean.ProjectBean
import com.selviro.ysframework.bean.ProjectParamBean
import com.selviro.ysframework.databinding.ActivityFshxDrillBinding
import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.others.DrillSaveReq
import com.selviro.ysframework.ui.common.dialog.SetDrillTemplateDialog
import com.selviro.ysframework.ui.record.activity.RecordListActivity
import com.selviro.ysframework.utils.DialogUtils
import com.selviro.ysframework.vm.DrillModel

/**
 * 腹式呼吸训练页面
 */
class FshxDrillActivity: BaseActivity<ActivityFshxDrillBinding, DrillModel>() {
    /**
     * Read lazily from the "typeId" extra, with 0 when it is missing; it picks the clip set and
     * filters the template dialog.
     */
    private val mTypeId by lazy { intent.getIntExtra("typeId", 0) }

    private var drillBean: ProjectBean? = null // 当前选中模板

    private var isSelectedTemplate = false //是否已选中模板
    private var isStartDrill = false //是否处于训练状态
    private var isPauseDrill = false //是否处于暂停状态

    /**
     * Milliseconds of pause added up over the current run; saveDrill resets it to zero.
     */
    private var pauseTotalTime = 0L // 暂停时长
    private var pauseTime = 0L // 暂停开始时间

    /**
     * Planned length in seconds, taken from timeView.current at the moment Start is pressed.
     */
    private var totalDrillTime = 0 //当前计划训练总时间

    /**
     * Clip plays still left, counted down by the completion listener in loadRaw.
     */
    private var totalDrillCount = 0 // 播放总次数

    private var startTime = 0L //训练开始时间
    private var endTime = 0L // 记录结束时间
    private var useDrillTime = 0 //实际训练时间

    /**
     * When set, saveDrill finishes the page after saving instead of showing the result dialog.
     */
    private var isCloseActivity = false //准备关闭页面
    private var descInit = ""

    override fun getViewBinding(): ActivityFshxDrillBinding = ActivityFshxDrillBinding.inflate(layoutInflater)

    override fun getViewModel(): Class<DrillModel> {
        return DrillModel::class.java
    }

    /**
     * Switches between running and stopped. The time picker and the template button are disabled
     * while a drill runs, and a stop works out the seconds actually used from the countdown before
     * it resets the display.
     */
    private fun setStartDrill(isStart: Boolean) {
        mBinding.timeView.isEnabled = !isStart
        mBinding.btnSetDrillCommand.isEnabled = !isStart
        if (isStart) {
            mBinding.fshxStop.isEnabled = true
            mBinding.fshxStart.setText(R.string.pause)
            startTime = System.currentTimeMillis()
            mHandler.post(mRun)
            mBinding.fshxVideo.start()
        } else {
            endTime = System.currentTimeMillis()
            mBinding.fshxStop.isEnabled = false
            mBinding.fshxStart.setText(R.string.drill_btn_start)
            isPauseDrill = false
            // Passing null removes every queued post, including mRun, so no tick can arrive after
            // the stop.
            mHandler.removeCallbacksAndMessages(null)
            mBinding.fshxVideo.pause()
            mBinding.fshxVideo.seekTo(0)
            // With a 300 s plan and 120 s left, this gives 180. A countdown at 0 gives 300, the
            // full plan.
            useDrillTime = (totalDrillTime - mBinding.timeView.current).coerceAtMost(totalDrillTime)
            mBinding.timeView.current = totalDrillTime
        }
        isStartDrill = isStart
    }

    /**
     * Tied to the main looper, so mRun can touch views directly.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val mRun = object : Runnable {
        override fun run() {
            // The time is worked out from the wall clock rather than by counting ticks, so a late
            // or missed tick does not drift the countdown.
            val totalTime: Long = System.currentTimeMillis() - startTime - pauseTotalTime //算全部时间戳 = (当前时间 - 等待开始时间)- 总暂停时长
            // With a 60 s plan and 12,500 ms elapsed of which 2,000 ms were paused, totalTime is
            // 10,500 and (60000 - 10500) / 1000 is truncated to 49.
            mBinding.timeView.current = ((totalDrillTime * 1000 - totalTime) / 1000).toInt()
            // When the countdown reaches zero, the drill ends and is saved; otherwise mRun posts
            // itself again 200 ms later.
            if (mBinding.timeView.current <= 0) {
                setStartDrill(false)
                saveDrill()
            } else {
                mHandler.postDelayed(this, 200)
            }
        }
    }

    override fun initCreate() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.statusBarColor = Color.WHITE
        BarUtils.setStatusBarLightMode(window, true)
        mBinding.fshxTitle.title = intent.getStringExtra("title")
        descInit = "注：如果腹式呼吸会头晕，说明吸气量过大。可调整呼吸节奏，避免过度用力或延长呼吸时间。"
        mBinding.fshxDesc.text = descInit

        // The default clip is loaded with a null template name, so the prepared listener leaves
        // isSelectedTemplate false until a template is chosen.
        loadRaw(if (mTypeId == 3601) R.raw.abdomen_lie1 else R.raw.abdomen_sit1, null)
    }

    override fun initEvent() {

        mBinding.fshxTitle.onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                // onBackClick returns true when it has shown the confirm dialog, so the page only
                // closes at once when no drill is running.
                if (!onBackClick()) {
                    finish()
                }
            }

            override fun onRightClick(v: View) {

            }

            override fun onTitleClick(v: View) {

            }
        }

        // The system back button goes through the same check as the title bar's back arrow.
        onBackPressedDispatcher.addCallback {
            if (!onBackClick()) {
                finish()
            }
        }

        // A single button with three states: start when not running, resume when paused, and pause
        // otherwise.
        mBinding.fshxStart.setOnSingleClickListener {
            // 从未记录过
            if (!isStartDrill) {
                if (!isSelectedTemplate) {
                    ToastUtils.showToast(R.string.please_set_template)
                } else {
                    //关闭策略：
                    //1、结束时间到
                    //2、主动结束
                    totalDrillTime = mBinding.timeView.current
                    // This guards against a division by zero before the clip is prepared. A 60 s
                    // plan with a 15,000 ms clip gives 4 plays, and the integer division drops any
                    // part of a play.
                    if (mBinding.fshxVideo.duration != 0) {
                        totalDrillCount = mBinding.timeView.current * 1000 / mBinding.fshxVideo.duration
                    }
                    setStartDrill(true)
                }
            } else if (isPauseDrill) {
                isPauseDrill = false
                // The length of this pause is added to the total, which pushes the countdown's end
                // later by the same amount.
                pauseTotalTime += System.currentTimeMillis() - pauseTime
                mBinding.fshxStart.setText(R.string.pause)
                mHandler.post(mRun)
                mBinding.fshxVideo.start()
            } else {
                isPauseDrill = true
                pauseTime = System.currentTimeMillis()
                mBinding.fshxStart.setText(R.string.continues)
                // Polling stops while paused, so the countdown display stays frozen.
                mHandler.removeCallbacksAndMessages(null)
                mBinding.fshxVideo.pause()
            }
        }
        mBinding.fshxStop.setOnSingleClickListener {
            if (isStartDrill) {
                DialogUtils.showTipsDialog(mContext, getString(R.string.confirm_stop)).setOnCancelListener { true }.setOnConfirmListener {
                    // The countdown may have ended and saved the run while this dialog was open.
                    if (isStartDrill) {
                        setStartDrill(false)
                        saveDrill()
                    }
                    true
                }
            }
        }
        // The dialog lists only templates for the current typeId.
        mBinding.btnSetDrillCommand.setOnSingleClickListener {
            // 仅筛选当前typeId
            SetDrillTemplateDialog.Builder(mContext).setData(mTypeId.toString(), 0).setListener(object : SetDrillTemplateDialog.OnListener {
                override fun onSelected(dialog: BaseDialog?, projectCode: String?, templateName: String?, projectParamList: List<ProjectParamBean>?) {
                }

                override fun onSelectedProject(dialog: BaseDialog, bean: ProjectBean) {
                    drillBean = bean

                    // Only the first drill parameter fills the timing text, and the page's fixed
                    // note is added at the end.
                    bean.drillParam?.firstOrNull()?.run {
                        mBinding.fshxDesc.text = "吸气:${idtime}秒，保持:${piptime}秒，呼气:${edtime}秒，保持:${peptime}秒" + "\n\n" + (if (mTypeId == 3601) "平躺屈膝，完全放松；听口令缓慢吸气和呼气，鼻吸嘴呼。" else "保持肩颈放松；听口令缓慢吸气和呼气，鼻吸嘴呼。") + "\n${descInit}"
                    }
                    // Known project codes map to clips 2 and 3 of the lie or sit set; any other
                    // code falls back to clip 1.
                    val res = if (mTypeId == 3601) {
                        when (bean.projectCode) {
                            "836572858128793600" -> R.raw.abdomen_lie2
                            "836572872997601280" -> R.raw.abdomen_lie3
                            else -> R.raw.abdomen_lie1
                        }
                    } else {
                        when (bean.projectCode) {
                            "836573893723422720" -> R.raw.abdomen_sit2
                            "836573907895975936" -> R.raw.abdomen_sit3
                            else -> R.raw.abdomen_sit1
                        }
                    }

                    // isSelectedTemplate becomes true only once the new clip is prepared and
                    // projectName is not null.
                    loadRaw(res, bean.projectName)
                    mBinding.fshxStart.isEnabled = true
                }

                override fun onDelete(projectCode: Long) {
                }
            }).show()
        }
    }

    /**
     * Only the video is paused here; the Handler countdown keeps running while the page is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        if (mBinding.fshxVideo.isPlaying) {
            mBinding.fshxVideo.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // The countdown ran on while paused, so a running drill's clip plays on with it.
        if (isStartDrill && !isPauseDrill) {
            mBinding.fshxVideo.start()
        }
    }


    /**
     * Queued ticks are removed so that mRun cannot run against a destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        mBinding.fshxVideo.stopPlayback()
    }


    /**
     * 训练中返回时弹窗确认，确认后结束训练并保存记录
     * @return true 表示已拦截返回
     */
    private fun onBackClick(): Boolean {
        // While a drill runs, back only shows a confirm dialog, and the actual stop and save
        // happen in its confirm listener.
        if (isStartDrill) {
            DialogUtils.showTipsDialog(mContext, getString(R.string.quit_end_drill), getString(R.string.confirm_quit)).setOnCancelListener {
                true
            }.setOnConfirmListener {
                // With this flag set, saveDrill finishes the page instead of showing the result
                // dialog. Cancelling the save-failure dialog also closes the page. A run the countdown
                // already saved is not saved again.
                isCloseActivity = true
                if (isStartDrill) {
                    setStartDrill(false)
                    saveDrill()
                }
                true
            }
            return true
        }
        return false
    }

    /**
     * 加载 raw 视频资源
     */
    private fun loadRaw(res: Int, templateName: String?) {
        // The file descriptor serves only as a check and is closed at once by use; the video
        // itself is loaded from an android.resource URI.
        resources.openRawResourceFd(res)?.use { _ ->
            mBinding.fshxVideo.setVideoURI(Uri.parse("android.resource://${packageName}/${res}"))
            // Each prepared clip turns looping off and goes back to the start, because the
            // completion listener controls the replays.
            mBinding.fshxVideo.setOnPreparedListener { mp ->
                isSelectedTemplate = templateName != null
                templateName?.let { mBinding.btnSetDrillCommand.text = it }
                //设置不循环
                mp.isLooping = false
                // 回到开头
                mBinding.fshxVideo.seekTo(0)
                // 打印总时长和当前播放时长
                LogUtils.d("总时长：${mBinding.fshxVideo.duration}，当前时长：${mBinding.fshxVideo.currentPosition}")
            }

            // Returning true tells the player that the error has been handled.
            mBinding.fshxVideo.setOnErrorListener { _, what, extra->
                LogUtils.e("视频播放错误：${what}，$extra")
                true
            }
            // Each completion uses up one play. At zero the clip goes back to the start; otherwise
            // it replays, unless the drill is paused.
            mBinding.fshxVideo.setOnCompletionListener { _ ->
                totalDrillCount--
                if (totalDrillCount == 0) {
                    LogUtils.d("停止")
                    mBinding.fshxVideo.seekTo(0)
                } else {
                    if (!isPauseDrill) {
                        mBinding.fshxVideo.start()
                    }
                }
                LogUtils.d("视频播放完成：$totalDrillCount")
            }
        } ?: ToastUtils.showToast("资源文件不存在")
    }

    /**
     * 保存训练记录，并提示
     */
    private fun saveDrill() {
        // Resetting the pause counters here means the next run starts with no carried-over pause.
        pauseTotalTime = 0L
        pauseTime = 0L

        // This holds only when the countdown reached zero or below, for example 300 of 300
        // seconds, and any early stop is saved as suspended.
        val isCompleted = useDrillTime == totalDrillTime
        val drillSaveReq = DrillSaveReq()
        // With no template chosen, the project fields keep the defaults of DrillSaveReq.
        drillBean?.let {
            drillSaveReq.typeId = it.typeId
            drillSaveReq.projectCode = it.projectCode
            drillSaveReq.schemeCode = it.schemeCode
            drillSaveReq.schemeStageCode = it.schemeStageCode
            drillSaveReq.schemeStageProjectCode = it.schemeStageProjectCode
            drillSaveReq.relevancyCode = it.relevancyCode
            drillSaveReq.projectName = it.projectName
            drillSaveReq.kind = it.projectKind
            drillSaveReq.cureCode = it.cureCode
        }

        drillSaveReq.realTime = useDrillTime //实际训练时长秒
        drillSaveReq.planTime = totalDrillTime //计划训练时长秒

        drillSaveReq.drillState = if (isCompleted) C.Constant.DRILL_STATE_DONE else C.Constant.DRILL_STATE_SUSPEND //训练状态
        // The start and end values are epoch milliseconds written as strings.
        drillSaveReq.startDate = startTime.toString() //训练开始时间
        drillSaveReq.startTime = startTime.toString() //训练开始时间
        drillSaveReq.endDate = endTime.toString() //训练结束时间
        drillSaveReq.endTime = endTime.toString() //训练结束时间

        // The lambda that shows R.string.save_error offers a retry that calls saveDrill again. The
        // totals and timestamps are unchanged by then, so the retried request carries the same
        // values.
        lifecycleScope.launchLoading(false, { _ ->
            DialogUtils.showTipsDialog(mContext, getString(R.string.save_error))
                .setOnCancelListener {
                    if (isCloseActivity) finish()
                    true
                }
                .setOnConfirmListener(getString(R.string.retry)) {
                    saveDrill()
                    true
                }
        }) {
            mModel?.drillSave(drillSaveReq)
            if (isCloseActivity) {
                finish()
            } else {
                DialogUtils.showTipsDialog(
                    mContext, getString(if (isCompleted) R.string.drill_completed_end_tip else R.string.drill_no_completed_end_tip),
                    getString(R.string.drill_end)
                )
                    .setOnCancelListener(getString(R.string.ok)) {
                        true
                    }
                    .setOnConfirmListener(getString(R.string.look)) {
                        // typeId is passed twice, once for each of the last two arguments.
                        RecordListActivity.start(mContext, mBinding.fshxTitle.title.toString(), mTypeId.toString(), mTypeId.toString())
                        true
                    }
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, typeId: Int, title: String) {
            val intent = Intent(context, FshxDrillActivity::class.java)
            intent.putExtra("typeId", typeId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

    }
}
