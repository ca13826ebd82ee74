/*
 * Shows a project's guide items in a scrolling list whose rows can play videos through
 * GSYVideoManager, with one button that starts the project's training or moves the parent screen
 * on. The creator passes a type id and an optional ProjectBean in the fragment arguments. The
 * bean's guide list is copied into the list the adapter reads, and the adapter is then notified.
 * The type id picks both the button label and the click path: a BLE command plus the body screen,
 * a drill activity after device checks, or the parent's showDrill. Playback is paused, resumed and
 * released with the fragment's lifecycle and when the playing row scrolls out of view.
 */
package com.selviro.ysframework.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.selviro.ysframework.R
import com.selviro.ysframework.activity.BodyDrillActivity
import com.selviro.ysframework.adapter.TrainIllustrateAdapter
import com.selviro.ysframework.base.BaseFragment
import com.selviro.ysframework.bean.EMGDrillParam
import com.selviro.ysframework.bean.ProjectBean
import com.selviro.ysframework.bean.StressDrillParam
import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.databinding.ActivityTrainIllustrateBinding
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.DialogUtils
import com.selviro.ysframework.other.MyUtils
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity
import com.selviro.ysframework.ui.drill.activity.StressEMGDrillActivity
import com.selviro.ysframework.utils.CommandUtils

class TrainIllustrateFragment : BaseFragment<ActivityTrainIllustrateBinding>() {

    // 创建一个可变列表 mList，用于存储项目的引导形式
    private val mList: MutableList<ProjectBean.GuideForm> = arrayListOf()

    // 使用 lazy 延迟初始化一个 TrainIllustrateAdapter
    private val mAdapter by lazy {
        // The adapter holds this same mList instance, so showData must change it in place and
        // notify the adapter instead of replacing it.
        TrainIllustrateAdapter(mContext, mList)
    }

    // 使用 lazy 延迟初始化一个 mTypeId
    private val mTypeId: Int by lazy {
        // Read once and cached; getInt yields 0 when the key is absent, and a null arguments
        // bundle also gives 0, which falls to the parent-fragment branch on click.
        arguments?.getInt("typeId") ?: 0
    }

    /**
     * Re-read from arguments on every access, so a bean stored later by showData is seen here too;
     * the API 33 path uses the typed getSerializable overload, while older versions check the type
     * themselves.
     */
    private val mProjectBean: ProjectBean?
        get() {
            return if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getSerializable("bean", ProjectBean::class.java)
            } else {
                // Plain let rather than ?.let, so a null lookup reaches the type check and yields
                // null.
                arguments?.getSerializable("bean").let {
                    if (it is ProjectBean) {
                        it
                    } else {
                        null
                    }
                }
            }
        }

    // 重写 getViewBinding 方法，返回 ActivityTrainIllustrateBinding 的实例
    override fun getViewBinding(layoutInflater: LayoutInflater): ActivityTrainIllustrateBinding {
        return ActivityTrainIllustrateBinding.inflate(layoutInflater)
    }

    // 重写 initData 方法，初始化数据
    override fun initData() {
        // 从 arguments 中获取 typeId，判断其是否为 2001、2101、2201、1001、1002、3400 中的某一个值，如果是，则将 illustrateStart 的文本设置为 "开始"
        mBinding.illustrateStart.text =
            if (arguments?.getInt("typeId") == 2001 || arguments?.getInt("typeId") == 2101 || arguments?.getInt(
                    "typeId"
                ) == 2201 || arguments?.getInt("typeId") == 1001 || arguments?.getInt("typeId") == 1002 || arguments?.getInt("typeId") == 3400
            ) {
                "开始"
            } else {
                "下一步"
            }
        // 获取附加标题的布局参数，并设置其高度为0
        val mlp = mBinding.illustrateTitle.layoutParams
        // layoutParams can be null before the view has parameters, so the height is set only when
        // they exist; a height of 0 collapses the title.
        if (mlp != null) {
            mlp.height = 0
        }
        mBinding.illustrateList.adapter = mAdapter
        // Without a bean the list stays empty until showData is called from outside.
        mProjectBean?.let { showData(it) }
    }

    // 重写 initEvent 方法，初始化事件
    override fun initEvent() {
        // 设置根视图的点击事件，使其不可点击
        mBinding.root.setOnSingleClickListener { }

        // 设置开始按钮的点击事件
        mBinding.illustrateStart.setOnSingleClickListener {
            // 从 arguments 中获取 typeId
            when (mTypeId) {
                // These three ids are labelled "开始" in initData, and here the press acts at once
                // instead of calling the parent's showDrill.
                2001, 2101, 2201 -> {

                    if (!MyUtils.checkConnect(context)) {
                        return@setOnSingleClickListener
                    }

                    // 发送开始训练的命令
                    mProjectBean?.drillParam?.firstOrNull()?.let {
                        // The same switch command is sent three times with identical arguments.
                        // This happens only when drillParam has a first entry.
                        BleConnectManager.sendCommand(
                            CommandUtils.switchProjectF(
                                it.channel, it.wavemode, it.preset, 0
                            )
                        )
                        BleConnectManager.sendCommand(
                            CommandUtils.switchProjectF(
                                it.channel, it.wavemode, it.preset, 0
                            )
                        )
                        BleConnectManager.sendCommand(
                            CommandUtils.switchProjectF(
                                it.channel, it.wavemode, it.preset, 0
                            )
                        )
                    }

                    // 身体照射界面：本项目写入各分组
                    mProjectBean?.let {
                        // The body screen opens whenever a bean exists, even when drillParam is
                        // empty and no command was sent.
                        startActivity(Intent(context, BodyDrillActivity::class.java).putExtras(BodyDrillActivity.startBundle(it)))
                    }
                }
                1001, 1002, 3400 -> {
                    // Device checks for these ids are done inside toDrillActivity, not here.
                    toDrillActivity()
                }
                else -> {
                    // 获取父 Fragment
                    (parentFragment as? DrillEnterFragment)?.apply {
                        // 调用父 Fragment 的 showDrill 方法
                        showDrill()
                    }
                }
            }
        }

        // 为 illustrateList 添加滚动监听器
        mBinding.illustrateList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 当滚动事件发生时调用此方法
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取 RecyclerView 的布局管理器
                val linearLayoutManager =
                    recyclerView.layoutManager as? LinearLayoutManager ?: return

                // 获取第一个可见的项的位置
                val firstVisibleItem =
                    linearLayoutManager.findFirstVisibleItemPosition()
                // 获取最后一个可见的项的位置
                val lastVisibleItem =
                    linearLayoutManager.findLastVisibleItemPosition()
                // 如果正在播放视频
                val currentPosition = if (GSYVideoManager.instance().playPosition < 0) {
                    // A negative play position means no row is playing, so there is nothing to
                    // release.
                    return
                } else {
                    GSYVideoManager.instance().playPosition
                }

                // 判断当前播放视频是否在可见
                if (GSYVideoManager.instance().playTag == "tag") {
                    // Example: rows 3 to 6 visible and row 8 playing gives 8 > 6, so playback is
                    // released and row 8 is redrawn to its idle state.
                    if (currentPosition < firstVisibleItem || currentPosition > lastVisibleItem) {
                        // 如果不是全屏状态，则停止播放并释放资源
                        if (!GSYVideoManager.isFullState(mActivity)) {
                            // Full-screen playback is left running even when its row is off
                            // screen.
                            GSYVideoManager.releaseAllVideos()
                            // 刷新 RecyclerView
                            mAdapter.notifyItemChanged(currentPosition)
                        }
                    }
                }
            }
        })

    }

    // 定义一个公共函数 showData，接收一个 bean 参数
    fun showData(bean: ProjectBean) {
        // Storing the bean keeps mProjectBean in step with what is shown; if arguments is null the
        // bean is not kept, and a later mProjectBean read returns null.
        arguments?.putSerializable("bean", bean)
        // 从 bean 中获取 guideForm 属性，并将其赋值给 lists 变量
        val lists: List<ProjectBean.GuideForm>? =
            bean.slideImage?.guideForm

        // 如果 lists 不为 null，则执行以下操作
        lists?.also {
            // 清空 mList 列表，但不删除
            mList.clear()
            // 将 lists 列表中的所有项都添加到 mList 中
            mList.addAll(it)
            // 通知 Adapter 数据集已更改
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses whichever video is active when the fragment leaves the foreground, and onResume
        // below resumes it.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    override fun onDestroyView() {
        LogUtils.d("说明页面销毁")
        super.onDestroyView()
        // Releases every player when the view is torn down, so playback does not outlive the list
        // that hosts it.
        GSYVideoManager.releaseAllVideos()
    }

    private fun toDrillActivity() {

        // The type id is passed as text; when this check fails, nothing else happens.
        if (!MyUtils.checkConnectFunction("$mTypeId")) return

        val deviceInfo = BleUtils.getInstance().deviceInfo
        if (deviceInfo != null) {
            // A lease count of 0 shows a tip and stops here, while a null deviceInfo skips this
            // check entirely.
            if (deviceInfo.leaseCount == 0) {
                DialogUtils.showTip(context, R.string.lease_remaining_number_not_enough)
                return
            }
        }

        // Without a bean none of the activities start, even though the checks above have passed.
        mProjectBean?.let { bean ->
            when (mTypeId) {

                1001 -> {
                    StressDrillActivity.start(
                        context, StressDrillParam(
                            title = bean.projectName,
                            projectCode = bean.projectCode,
                            projectKind = bean.projectKind,
                            typeId = mTypeId,
                        )
                    )
                }
                1002 -> {
                    StressEMGDrillActivity.start(
                        context, StressDrillParam(
                            title = bean.projectName,
                            projectCode = bean.projectCode,
                            projectKind = bean.projectKind,
                            typeId = mTypeId,
                        )
                    )
                }
                // This id launches the EMG drill with drillType 2 and typeId 3401, not 3400; the
                // other two ids pass mTypeId through unchanged.
                3400 -> {


                    EMGDrillActivity.start(context, EMGDrillParam(false).apply {
                        this.projectCode = bean.projectCode
                        this.projectKind = bean.projectKind
                        this.drillType = 2
                        this.title = bean.projectName
                        this.typeId = 3401
                    })
                }
            }
        }
    }

    companion object {

        /**
         * This is where the keys that mTypeId and mProjectBean read are written; the bean is
         * optional and can be supplied later through showData.
         */
        @JvmStatic
        fun newInstance(typeId: Int, bean: ProjectBean?): TrainIllustrateFragment {
            val args = Bundle()
            args.putInt("typeId", typeId)
            bean?.let {
                args.putSerializable("bean", it)
            }

            val fragment = TrainIllustrateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
