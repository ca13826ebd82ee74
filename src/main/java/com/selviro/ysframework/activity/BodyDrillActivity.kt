/*
 * Runs up to three body irradiation channels, each driven by a BodyDrillControl bound to its own
 * time, strength, title and start views. On creation it sends the passed project's first parameter
 * set to the device for each channel and loads the selectable project list. After that, strength
 * and start taps become BLE commands, and these can be fanned out to channels linked through the
 * check boxes. Alarm and strength packets arrive over LiveDataBus, and stop or exit requests can
 * come from the title bar, the back button or EventBus. When a channel finishes, doneListener
 * plays a debounced sound and saveDrill uploads the record; after a confirmed exit, the screen
 * closes once every channel in closeControlList has saved.
 */
package com.selviro.ysframework.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.hjq.bar.OnTitleBarListener
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import com.selviro.ysframework.C
import com.selviro.ysframework.R
import com.selviro.ysframework.base.BaseActivity
import com.selviro.ysframework.bean.ProjectBean
import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.data.AlarmData
import com.selviro.ysframework.databinding.ActivityBodyDrillBinding
import com.selviro.ysframework.dialog.TipsDialog
import com.selviro.ysframework.extra.getSerializableEx
import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.other.event.MessageEvent
import com.selviro.ysframework.others.BodyDrillControl
import com.selviro.ysframework.others.DrillSaveReq
import com.selviro.ysframework.ui.common.dialog.Select1Dialog
import com.selviro.ysframework.utils.CommandUtils
import com.selviro.ysframework.utils.DialogUtils
import com.selviro.ysframework.utils.LiveDataBus
import com.selviro.ysframework.utils.SoundUtils
import com.selviro.ysframework.vm.DrillModel
import com.selviro.ysframework.vm.ProjectModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 身体照射界面
 */
class BodyDrillActivity : BaseActivity<ActivityBodyDrillBinding, DrillModel>() {

    /**
     * A second ViewModel next to the base DrillModel; only loadProject uses it.
     */
    private val mProjectModel by lazy { ViewModelProvider(this)[ProjectModel::class.java] }

    /**
     * Main-looper handler shared by all three controls; onDestroy removes all of its callbacks and
     * messages.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * 一组参数通用照射音播放
     */
    private val drillDone: (BodyDrillControl) -> Unit = debounce<BodyDrillControl>(1000) {
        // Debounced to 1000 ms, so channels that finish close together play a single end sound.
        // Each call cancels the pending job and restarts the timer. The mute flag is checked when
        // the timer fires, not when the call is made.
        if (isPlaySound) SoundUtils.play(R.raw.cure_end)
    }

    /**
     * Completion callback given to every control: it queues the end sound, then uploads that
     * channel's record in the background.
     */
    private val doneListener: (BodyDrillControl) -> Unit = {
        drillDone(it)
        lifecycleScope.launchLoading(false) {
            saveDrill(it)
        }
    }

    /**
     * Lazy so that mBinding's views are read on first use rather than when the activity object is
     * constructed.
     */
    private val mDrill1 by lazy {
        BodyDrillControl(
            mHandler,
            mBinding.bodyTime1,
            mBinding.bodyStrength1,
            1,
            mBinding.bodyTitle1,
            mBinding.bodyStart1,
            doneListener
        )
    }
    private val mDrill2 by lazy {
        BodyDrillControl(
            mHandler,
            mBinding.bodyTime2,
            mBinding.bodyStrength2,
            2,
            mBinding.bodyTitle2,
            mBinding.bodyStart2,
            doneListener
        )
    }
    private val mDrill3 by lazy {
        BodyDrillControl(
            mHandler,
            mBinding.bodyTime3,
            mBinding.bodyStrength3,
            3,
            mBinding.bodyTitle3,
            mBinding.bodyStart3,
            doneListener
        )
    }

    /**
     * Kept so that saveDrill can dismiss an open exit or stop dialog when a channel finishes; each
     * is reset to null by the lambda passed to showTipsDialog.
     */
    private var closeDialog: TipsDialog? = null
    private var stopDialog: TipsDialog? = null

    /** 强制关闭分组，保存成功后就关闭界面 */
    internal val closeControlList = mutableListOf<BodyDrillControl>()

    /** 所有方案列表 */
    internal val mProjectList = mutableListOf<ProjectBean>()

    /** 联动分组列表 */
    private val mLinkageChannelList = mutableListOf<BodyDrillControl>()

    /**
     * Read with the key that startBundle writes; if it is null, writeParam sends nothing for any
     * channel.
     */
    private val mProjectBean by lazy { intent.getSerializableEx("projectBean", ProjectBean::class.java) }

    /** 是否播放声音 */
    internal var isPlaySound = true

    override fun getViewBinding(): ActivityBodyDrillBinding {
        return ActivityBodyDrillBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //设置状态栏为白色
        window.statusBarColor = Color.WHITE
        BarUtils.setStatusBarLightMode(window, true)

        EventBus.getDefault().register(this)
        // The projects must be set before the coroutine below runs, because writeParam reads
        // control.project.
        mDrill1.project = mProjectBean
        mDrill2.project = mProjectBean
        mDrill3.project = mProjectBean
        // Sounds load first, then the three parameter commands go out one after another in channel
        // order inside the same coroutine.
        lifecycleScope.launchLoading(false) {
            SoundUtils.loadData(mContext)// 加载声音资源
            writeParam(mDrill1)
            writeParam(mDrill2)
            writeParam(mDrill3)
        }
        loadProject()
    }

    override fun initEvent() {

        mBinding.bodyTitle.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                // onBackClick returns false only when no channel is running; otherwise it shows a
                // confirm dialog, and closing then waits for the saves.
                if (!onBackClick()) finish()
            }

            override fun onTitleClick(view: View?) {
            }

            override fun onRightClick(view: View?) {
                // Flips the mute flag read by drillDone and by the alarm sound.
                isPlaySound = !isPlaySound
                mBinding.bodyTitle.setRightIcon(if (isPlaySound) R.drawable.ic_drill_sound_on else R.drawable.ic_drill_sound_off)
            }
        })
        //返回按钮事件
        onBackPressedDispatcher.addCallback {
            if (!onBackClick()) finish()
        }

        //短路报警设置
        LiveDataBus.with<AlarmData>(C.Event.EVENT_ALARM).observe(this) {
            if (isFinishing) return@observe
            // Fields c, d and e belong to channels 1, 2 and 3; any nonzero value marks that
            // channel. A single 2 makes the whole message read as a short circuit. Example: c=2,
            // d=1 stops channels 1 and 2 and labels both as short-circuited.
            val isShort = it.c == 2 || it.d == 2 || it.e == 2//是否短路（false=脱落）
            if (it.c != 0) mShortCircuitSet.add(mDrill1)
            if (it.d != 0) mShortCircuitSet.add(mDrill2)
            if (it.e != 0) mShortCircuitSet.add(mDrill3)
            if (mShortCircuitSet.isNotEmpty()) {
                // Stops every control currently in the set, including ones added by earlier alarms
                // that are still there.
                for (control in mShortCircuitSet) {
                    control.drillStopRun()
                }
                val name = mShortCircuitSet.joinToString("，", transform = ChannelTextSelector)
                val text = getString(R.string.body_channel) + name + " " + getString(if (isShort) R.string.electrode_short_circuit else R.string.electrode_drop)
                // While an alarm dialog is already open, only its text is refreshed; no sound
                // plays and no second dialog is created.
                mShortCircuitDialog?.let { dg ->
                    LogUtils.d("输出报警信息：" + text)
                    dg.setContentText(text)
                    return@observe//已经有弹窗存在了
                }
                // A short circuit plays the cure_end sound, a dropped electrode plays
                // electrode_drop; both are skipped when muted.
                if (isPlaySound) SoundUtils.play(if (isShort) R.raw.cure_end else R.raw.electrode_drop)
                mShortCircuitDialog = DialogUtils.showTipsDialog(
                    mContext,
                    text,
                    getString(R.string.notice),
                    ClearShortCircuitCallback(this)
                )
                mShortCircuitDialog?.setOnConfirmListener(getString(R.string.common_confirm), ShortCircuitStopCallback(this))
            }
        }
        //强度变化监听
        LiveDataBus.with<Pair<Int, Int>>(C.Event.EVENT_STRENGTH).observe(this) {
            LogUtils.w("收到强度包：" + it)
            // The pair is (channel, strength). Packets for unknown or idle channels are ignored,
            // and maxStrength keeps the peak for the saved record.
            val value = it.second
            val control = when (it.first) {
                mDrill1.channel -> mDrill1
                mDrill2.channel -> mDrill2
                mDrill3.channel -> mDrill3
                else -> null
            }
            if (control != null && control.isDrilling) {//必须在治疗中才去赋值显示
                control.maxStrength = maxOf(control.maxStrength, value)
                control.strengthView.setCurrent(value)
            }
        }

        // A check box's selected state decides whether its control is in mLinkageChannelList,
        // which is kept in the order the boxes were ticked.
        mBinding.bodyCheck1.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) mLinkageChannelList.add(mDrill1)
            else mLinkageChannelList.remove(mDrill1)
        }
        mBinding.bodyCheck2.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) mLinkageChannelList.add(mDrill2)
            else mLinkageChannelList.remove(mDrill2)
        }
        mBinding.bodyCheck3.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) mLinkageChannelList.add(mDrill3)
            else mLinkageChannelList.remove(mDrill3)
        }

        mBinding.bodyTitle1.setOnSingleClickListener { showTitleSelectedDialog(mDrill1) }
        mBinding.bodyTitle2.setOnSingleClickListener { showTitleSelectedDialog(mDrill2) }
        mBinding.bodyTitle3.setOnSingleClickListener { showTitleSelectedDialog(mDrill3) }

        // A time change is replayed on every other channel whose box and this channel's box are
        // both checked and whose time view is enabled. Example: boxes 1 and 3 checked, a change on
        // time 1 is applied to time 3 as well.
        mBinding.bodyTime1.setOnNumberChangeListener { _, _, it ->
            if (mBinding.bodyCheck1.isSelected && mBinding.bodyTime2.isEnabled && mBinding.bodyCheck2.isSelected) mBinding.bodyTime2.callOnNumberClick(it)
            if (mBinding.bodyCheck1.isSelected && mBinding.bodyTime3.isEnabled && mBinding.bodyCheck3.isSelected) mBinding.bodyTime3.callOnNumberClick(it)
        }

        mBinding.bodyTime2.setOnNumberChangeListener { _, _, it ->
            if (mBinding.bodyCheck2.isSelected && mBinding.bodyTime1.isEnabled && mBinding.bodyCheck1.isSelected) mBinding.bodyTime1.callOnNumberClick(it)
            if (mBinding.bodyCheck2.isSelected && mBinding.bodyTime3.isEnabled && mBinding.bodyCheck3.isSelected) mBinding.bodyTime3.callOnNumberClick(it)
        }

        mBinding.bodyTime3.setOnNumberChangeListener { _, _, it ->
            if (mBinding.bodyCheck3.isSelected && mBinding.bodyTime1.isEnabled && mBinding.bodyCheck1.isSelected) mBinding.bodyTime1.callOnNumberClick(it)
            if (mBinding.bodyCheck3.isSelected && mBinding.bodyTime2.isEnabled && mBinding.bodyCheck2.isSelected) mBinding.bodyTime2.callOnNumberClick(it)
        }

        mBinding.bodyStrength1.setOnNumberChangeListener { _, _, it -> strengthClick(mDrill1, it) }
        mBinding.bodyStrength2.setOnNumberChangeListener { _, _, it -> strengthClick(mDrill2, it) }
        mBinding.bodyStrength3.setOnNumberChangeListener { _, _, it -> strengthClick(mDrill3, it) }

        mBinding.bodyStart1.setOnSingleClickListener { startDrill(mDrill1) }
        mBinding.bodyStart2.setOnSingleClickListener { startDrill(mDrill2) }
        mBinding.bodyStart3.setOnSingleClickListener { startDrill(mDrill3) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Event types 1005 and 2016 take the back-press path, but the return value is ignored, so
        // the screen stays open when no channel is running.
        when (event.type) {
            1005, 2016 -> {
                onBackClick()
            }
        }
    }

    /** 强度加减点击 */
    private fun strengthClick(control: BodyDrillControl, isAdd: Boolean) {
        // A failed send shows the retry toast instead of propagating.
        lifecycleScope.launchLoading(false, {
            ToastUtils.showToast(R.string.ble_error_retry)
        }) {
            // A linked control addresses all linked channels, running or not. Their channelBinary
            // values are summed into one channel argument, so a single command covers them all.
            val linkControlList = if (mLinkageChannelList.contains(control)) mLinkageChannelList else listOf(control)
            val channel = linkControlList.sumOf { it.channelBinary }
            BleConnectManager.sendCommand(
                CommandUtils.bodyStrength(channel, isAdd)
            )
        }
    }

    /**
     * Returns true when it took over the back action by showing the stop-and-exit dialog.
     */
    private fun onBackClick(): Boolean {
        val allControl = listOf(mDrill1, mDrill2, mDrill3)

        val drillingControl = allControl.filter { it.isDrilling }//获取照射中的分组
        // A sum of zero is treated as nothing running, and the caller closes the screen directly.
        if (drillingControl.sumOf { it.channelBinary } == 0) return false//没有运行中的分组

        closeDialog = DialogUtils.showTipsDialog(mContext, getString(R.string.drill_stop_and_exit)) {
            closeDialog = null
        }.setOnCancelListener(BackClickAlwaysTrue).setOnConfirmListener {
            // The running channels are recaptured at confirm time. saveDrill finishes the activity
            // only once every control in this list has isSave set.
            closeControlList.clear()
            closeControlList.addAll(allControl.filter { it.isDrilling })
            lifecycleScope.launchLoading {
                closeControlList.forEach {
                    it.stopSaveParam()//发送停止命令
                }
            }
            true
        }

        return true
    }

    /**
     * 显示标题选择方案
     */
    private fun showTitleSelectedDialog(control: BodyDrillControl) {
        // The list stays empty until loadProject's request returns a result.
        if (mProjectList.isEmpty()) {
            ToastUtils.showToast(R.string.drill_list_null)
            return
        }
        Select1Dialog
            .Builder(mContext)
            .setTitle(control.channelText)
            .setData(mProjectList.map { it.projectName })
            .setListener { _, position ->
                lifecycleScope.launchLoading(false) {
                    // The chosen index refers to mProjectList, the same order as the names shown
                    // in the dialog.
                    applyProjectSelection(this@BodyDrillActivity, position, control)
                }
            }
            .show()
    }

    /**
     * 加载方案
     */
    private fun loadProject() {
        lifecycleScope.launchLoading {
            // Only the three listed type ids are requested. A null result leaves the previous list
            // unchanged.
            mProjectModel.getProjectList(null, intArrayOf(2001, 2101, 2201))?.let {
                mProjectList.clear()
                mProjectList.addAll(it)
            }
        }
    }

    /**
     * 写入参数
     */
    internal suspend fun writeParam(control: BodyDrillControl) {
        control.project?.run {
            // Maps typeId to the command's kind: 2001 gives 1, 2101 gives 2, and any other value
            // gives 3.
            val kind = if (this.typeId == 2001) 1 else if (this.typeId == 2101) 2 else 3
            // Only the first entry of drillParam is sent. A missing or empty list sends no
            // command.
            this.drillParam?.firstOrNull()?.let {
                BleConnectManager.sendCommand(
                    CommandUtils.bodyChangeParam(
                        channel = control.channel,
                        fm = it.freq,
                        wave = it.wavemode,
                        kind = kind,
                        light = it.preset,
                        pfm = it.pulsewidth,
                        onTime = it.ontime,
                        offTime = it.offtime,
                        niduan = it.uptime
                    )
                )
            }
        }
    }

    /**
     * 短路或脱落的分组
     */
    internal val mShortCircuitSet = mutableSetOf<BodyDrillControl>()
    /**
     * Non-null while an alarm dialog is open; the alarm observer checks it to avoid stacking
     * dialogs.
     */
    internal var mShortCircuitDialog: TipsDialog? = null

    private fun <T> debounce(delayMillis: Long, action: suspend (T) -> Unit): (T) -> Unit {
        // Each function returned by this keeps its own pending job, so only the last argument
        // within the delay is acted on. The job runs in lifecycleScope, so it is dropped when the
        // activity is destroyed.
        var debounceJob: Any? = null
        return {
            val job = debounceJob
            if (job is Job) {
                job.cancel()
            }
            debounceJob = lifecycleScope.launch {
                delay(delayMillis)
                action((it))
            }
        }
    }

    private fun startDrill(control: BodyDrillControl) {
        val isStop = control.isDrilling
        // For a linked control, only the linked controls in the same running state as the tapped
        // one are affected. Example: 1 and 2 linked, 1 running, 2 idle; tapping start 1 offers to
        // stop channel 1 only.
        val controls = if (mLinkageChannelList.contains(control)) mLinkageChannelList.filter { it.isDrilling == isStop }
        else listOf(control)
        if (isStop) {
            stopDialog = DialogUtils.showTipsDialog(
                mContext,
                getString(R.string.drill_stop_channel, controls.joinToString("，") { it.channelText })
            ) {
                stopDialog = null
            }
                .setOnCancelListener(getString(R.string.common_cancel), StartDrillAlwaysTrue)
                .setOnConfirmListener(getString(R.string.stop)) {
                    lifecycleScope.launchLoading(false, DrillStopErrorToast) {
                        //停止并且保存照射参数
                        for (control in controls) {
                            control.stopSaveParam()
                        }
                    }
                    true
                }
        } else {
            // Idle controls are started one at a time in list order inside one loading coroutine.
            lifecycleScope.launchLoading {
                for (control in controls) {
                    control.createDrill()
                }
            }
        }
    }

    /**
     * 保存到服务器
     */
    internal fun saveDrill(drillBean: BodyDrillControl) {
        // A finished channel closes any pending stop or exit dialog, because the state it asked
        // about has changed.
        stopDialog?.dismiss()
        closeDialog?.dismiss()
        DrillSaveReq().apply {
            drillBean.project?.let { project ->
                typeId = project.typeId
                projectCode = project.projectCode
                schemeCode = project.schemeCode
                schemeStageCode = project.schemeStageCode
                schemeStageProjectCode = project.schemeStageProjectCode
                relevancyCode = project.relevancyCode
                projectName = project.projectName
                kind = project.projectKind
                cureCode = project.cureCode
            }
            this.realTime = drillBean.drillTime
            this.planTime = drillBean.drillTotalTime
            // Counted as done only when elapsed time equals planned time; anything shorter is
            // saved as suspended.
            this.drillState = if (drillBean.drillTime == drillBean.drillTotalTime) C.Constant.DRILL_STATE_DONE else C.Constant.DRILL_STATE_SUSPEND//照射状态：完成 BIDRSTFN，中断 BIDRSTBT
            // The date and time fields get the same string of the timestamp.
            this.startDate = drillBean.startTime.toString()
            this.startTime = drillBean.startTime.toString()
            this.endDate = drillBean.stopTime.toString()
            this.endTime = drillBean.stopTime.toString()
            setDrillData(DrillSaveReq.DrillData(maxStrength = drillBean.maxStrength.toString()))
        }.also {
            val name = drillBean.channelText
            // A failed upload offers a retry dialog for this channel; on retry, SaveDrillRetry is
            // given the same control.
            lifecycleScope.launchLoading(error = {
                DialogUtils.showTipsDialog(mContext, getString(R.string.drill_save_error_retry, name))
                    .setOnCancelListener(SaveDrillAlwaysTrue)
                    //重新保存
                    .setOnConfirmListener(getString(R.string.retry), SaveDrillRetry(this@BodyDrillActivity, drillBean))
            }) {
                mModel?.drillSave(it)
                // isSave is set only after drillSave returns without throwing, so the exit check
                // counts only confirmed saves.
                drillBean.isSave = true
                ToastUtils.showToast(getString(R.string.drill_channel_save_success, name))
                // Finishes only on the exit path, where closeControlList was filled; ordinary
                // stops leave the list empty.
                if (closeControlList.isNotEmpty() && closeControlList.all { c -> c.isSave }) {
                    finish()
                }
            }
        }
    }

    override fun getViewModel(): Class<DrillModel> = DrillModel::class.java

    override fun onDestroy() {
        // Releases sounds, unregisters from EventBus and clears queued handler work before the
        // base class tears down.
        SoundUtils.release()
        EventBus.getDefault().unregister(this);
        //推出activity注销handler
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * The key has to match the one read by mProjectBean.
         */
        fun startBundle(projectBean: ProjectBean): Bundle {
            return Bundle().apply {
                putSerializable("projectBean", projectBean)
            }
        }
    }
}
