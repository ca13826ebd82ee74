/*
 * Shows a training guide list with a start button. The title comes from the projectName of the
 * serialized "stageBean" ProjectBean, or the "title" string extra when that is missing. The list
 * items come from the same bean's slideImage.guideForm, unless typeId is 11. The adapter wraps
 * mList itself, so the list is refilled in place and then notified. Start finishes with RESULT_OK;
 * the back arrow finishes without setting a result.
 */
package com.selviro.ysframework.activity

import com.blankj.utilcode.util.BarUtils
import com.i56s.ktlib.I56sLib
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.selviro.ysframework.adapter.TrainIllustrateAdapter
import com.selviro.ysframework.base.BaseActivity
import com.selviro.ysframework.bean.ProjectBean
import com.selviro.ysframework.databinding.ActivityTrainIllustrateBinding
import com.selviro.ysframework.extra.getSerializableEx
import com.selviro.ysframework.vm.ProjectModel

class TrainIllustrateActivity : BaseActivity<ActivityTrainIllustrateBinding, ProjectModel>() {

    private val mTypeId by lazy {
        // If the extra is absent the id is 0, which is not 11, so the guide list is loaded.
        intent.getIntExtra("typeId",0)
    }

    private val mList : MutableList<ProjectBean.GuideForm> = mutableListOf()

    /**
     * Built on first access in initCreate. It holds the same mList instance that later gets
     * filled.
     */
    private val mAdapter : TrainIllustrateAdapter by lazy{
        TrainIllustrateAdapter(mContext, mList)
    }

    override fun getViewBinding(): ActivityTrainIllustrateBinding  = ActivityTrainIllustrateBinding.inflate(layoutInflater)

    override fun isOverstepStatusBar(): Boolean {
        return true
    }

    override fun initCreate() {
        // Light mode switches the status bar icons to dark.
        BarUtils.setStatusBarLightMode(window, true)
        // When the bean or its projectName is null, the "title" extra is used, which may itself be
        // null.
        mBinding.illustrateTitle.title = intent.getSerializableEx("stageBean", ProjectBean::class.java)?.projectName ?: intent.getStringExtra("title")
        // The top padding is replaced by the status bar height, not added to it.
        mBinding.illustrateTitle.setPadding(mBinding.illustrateTitle.paddingLeft, I56sLib.getStatusBarHeight(),mBinding.illustrateTitle.paddingRight,mBinding.illustrateTitle.paddingBottom)


        mBinding.illustrateList.adapter = mAdapter
        // With typeId 11 the list stays empty.
        if (mTypeId != 11) {
            intent.getSerializableEx("stageBean", ProjectBean::class.java)?.let {train ->
                train.slideImage?.guideForm?.let {
                    mList.clear()
                    mList.addAll(it)
                    mAdapter.notifyDataSetChanged()
                }

            }
        }

    }

    override fun initEvent() {
        mBinding.illustrateTitle.leftView.setOnSingleClickListener {
            finish()
        }
        mBinding.illustrateStart.setOnSingleClickListener {
            // Tells the calling screen the user chose to start. Back, by contrast, returns the
            // default cancelled result.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getViewModel(): Class<ProjectModel> = ProjectModel::class.java

}
