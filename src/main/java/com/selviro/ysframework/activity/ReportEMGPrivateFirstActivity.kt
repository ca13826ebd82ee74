/*
 * Shows the first page of a private EMG report. The record code from the launching intent goes to
 * the view model's loadData, and each value posted to reportData fills the score, level,
 * suggestion, rank text and radar chart. The title bar's right button opens the second report page
 * with the same code and the model's data bundle, and this page finishes when that page returns
 * RESULT_OK.
 */
package com.selviro.ysframework.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.hjq.bar.OnTitleBarListener
import com.selviro.ysframework.R
import com.selviro.ysframework.base.BaseActivity
import com.selviro.ysframework.databinding.ActivityReportEmgPrivateFirstBinding
import com.selviro.ysframework.vm.ReportEMGPrivateSecondModel

class ReportEMGPrivateFirstActivity :
    BaseActivity<ActivityReportEmgPrivateFirstBinding, ReportEMGPrivateSecondModel>() {
    /**
     * Read lazily from the intent extras; when the extra is absent it is null and no data is
     * loaded.
     */
    val recordCode: String? by lazy { intent.getStringExtra(EXTRA_RECORD_CODE) }
    override fun getViewBinding(): ActivityReportEmgPrivateFirstBinding {
        return ActivityReportEmgPrivateFirstBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setStatusBarColor(Color.parseColor("#81E2DF"))
        BarUtils.setStatusBarLightMode(window, true)

        // Shows a rank of 0 until report data arrives.
        mBinding.firstExceedUsers.text =
            getString(R.string.private_first_score_exceed, "0")

        Glide.with(mContext).asBitmap().load(R.mipmap.ic_private_first_top_bg)
            .into(object : BitmapImageViewTarget(mBinding.firstTopBg) {
                // The loaded bitmap is set first, then replaced by a drawable of the same bitmap
                // with corners rounded to dp_10.
                override fun setResource(resource: Bitmap?) {
                    super.setResource(resource)
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.resources, resource)
                    circularBitmapDrawable.cornerRadius = mContext.resources.getDimension(com.i56s.assetslib.R.dimen.dp_10)
                    mBinding.firstTopBg.setImageDrawable(circularBitmapDrawable)
                }
            })

        mModel?.reportData?.observe(this) {
            // A missing total score draws the score view at 0, while the text view gets null.
            val scoreNumber = it.rrscoretotal?.toFloat() ?: 0f
            mBinding.firstTotalScore.text = it.rrscoretotal
            mBinding.firstTotalScoreView.current = scoreNumber

            mBinding.firstTotalLevel.text = it.rrlv
            mBinding.firstSuggestion.text = it.rrtext
            mBinding.firstExceedUsers.text = getString(R.string.private_first_score_exceed, it.rrrank)

            val parameters = GsonUtils.getMapType(String::class.java, String::class.java)


            // Each missing radar value becomes 0.
            val r1 = it.r1?.toFloat() ?: 0f
            val r2 = it.r2?.toFloat() ?: 0f
            val r3 = it.r3?.toFloat() ?: 0f
            val r4 = it.r4?.toFloat() ?: 0f
            val r5 = it.r5?.toFloat() ?: 0f

            // Radar points are passed in the order r4, r5, r1, r2, r3, not by their number.
            mBinding.firstRadar.setList(listOf(r4, r5, r1, r2, r3))
        }
        recordCode?.let { mModel?.loadData(it) }
    }

    override fun initEvent() {
        mBinding.firstTitle.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View) {
                finish()
            }

            override fun onTitleClick(titleBar: View) {
            }

            override fun onRightClick(titleBar: View) {

                // On RESULT_OK from the second page this page also finishes, so the user returns
                // past both pages.
                startForResult(ReportEMGPrivateSecondActivity::class, extra = {
                    this.putExtras(ReportEMGPrivateSecondActivity.startBundle(recordCode, mModel?.getDataBundle()))
                }) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK){
                        finish()
                    }
                }
            }
        })
    }

    override fun getViewModel(): Class<ReportEMGPrivateSecondModel> {
        return ReportEMGPrivateSecondModel::class.java
    }

    companion object {
        const val EXTRA_RECORD_CODE: String = "recordCode"
        const val EXTRA_DATA: String = "dataBundle"
        @JvmStatic
        fun startBundle(code: String?, dataBundle: Bundle? = null) = Bundle().apply {
            this.putString(EXTRA_RECORD_CODE, code)
            this.putBundle(EXTRA_DATA, dataBundle)
        }
    }


}
