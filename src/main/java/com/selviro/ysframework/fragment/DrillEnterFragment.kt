/*
 * Shows a drill screen for a numeric type id by placing two child fragments in the root view: an
 * entry fragment chosen from a fixed table, and an illustration fragment. On setup it loads the
 * project over HTTP on a background dispatcher behind a loading indicator. The first returned
 * ProjectBean goes to both children on the main thread, and when the loading dismisses, the entry
 * fragment is shown. showIllustrate and showDrill switch which child is visible, and the loaded
 * bean is cached so a repeated load skips the request.
 */
package com.selviro.ysframework.fragment

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.model.ResponseClass
import com.selviro.ysframework.base.BaseFragment
import com.selviro.ysframework.bean.ProjectBean
import com.selviro.ysframework.databinding.FragmentDrillEnterBinding
import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.http.api.LoadDrillProjectApi
import com.selviro.ysframework.http.api.LoadDrillProjectListApi
import com.selviro.ysframework.http.model.HttpData
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment
import com.selviro.ysframework.ui.drill.fragment.FshxEnterFragment
import com.selviro.ysframework.ui.drill.fragment.JdcfxlEnterFragment
import com.selviro.ysframework.ui.drill.fragment.JdpdjpgEnterFragment
import com.selviro.ysframework.ui.drill.fragment.JdswfkxlEnterFragment
import com.selviro.ysframework.ui.drill.fragment.KfqxlEnterFragment
import com.selviro.ysframework.ui.drill.fragment.PnxlEnterFragment
import com.selviro.ysframework.ui.drill.fragment.YlpdjpgEnterFragment
import com.selviro.ysframework.ui.drill.fragment.YlswfkxlEnter2Fragment
import com.selviro.ysframework.ui.drill.fragment.YlswfkxlEnterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DrillEnterFragment : BaseFragment<FragmentDrillEnterBinding>() {

    /**
     * Read once on first access; missing arguments give 0, which matches no table entry, so
     * mFragment is then null.
     */
    private val mTypeId by lazy { arguments?.getInt(ARG_TYPE_ID) ?: 0 }

    // Type id -> (Int list type or String project id, drill entry fragment)
    private val map: Map<Int, Pair<Any, BaseNormalDrillEnterFragment>> = mapOf(
        1001 to Pair(1001, YlpdjpgEnterFragment.newInstance()),
        1002 to Pair(1002, YlpdjpgEnterFragment.newInstance()),
        3100 to Pair("374944849490608128", YlswfkxlEnterFragment.newInstance()),
        3500 to Pair("617316025200803840", YlswfkxlEnter2Fragment.newInstance()),
        1100 to Pair("374947268358307840", JdpdjpgEnterFragment.newInstance()),
        3200 to Pair("374946750315626496", JdswfkxlEnterFragment.newInstance()),
        3400 to Pair("374947006348525568", JdcfxlEnterFragment.newInstance()),
        3300 to Pair("374947262222041088", PnxlEnterFragment.newInstance()),
        3000 to Pair("374946586196705280", KfqxlEnterFragment.newInstance()),
        3600 to Pair("786606891470946304", FshxEnterFragment.newInstance())
    )

    /**
     * Null for ids outside the table, so every add and show path skips the entry fragment in that
     * case.
     */
    private val mFragment: BaseNormalDrillEnterFragment? get() = map[mTypeId]?.second

    private var mIllustrateFragment: TrainIllustrateFragment? = null
    private var mProjectBean: ProjectBean? = null

    override fun getViewBinding(layoutInflater: LayoutInflater): FragmentDrillEnterBinding {
        return FragmentDrillEnterBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // The removals and both adds share one transaction, so the restored children are swapped
        // for the fresh pair in a single commit.
        val transaction = childFragmentManager.beginTransaction()
        val illustrateFragment = TrainIllustrateFragment.newInstance(mTypeId, null)
        // Children restored with this fragment give way to the two below, which get the project.
        childFragmentManager.fragments.forEach { transaction.remove(it) }
        mFragment?.let { transaction.add(mBinding.root.id, it) }
        // The illustration is added last and shown, so it is what the user sees while the project
        // loads.
        transaction.add(mBinding.root.id, illustrateFragment).show(illustrateFragment).commit()
        mIllustrateFragment = illustrateFragment

        // The onDismiss callback switches to the entry fragment once the loading finishes.
        lifecycleScope.launchLoading(onDismiss = { showDrill() }) {
            withContext(Dispatchers.Default) {
                loadDrillProject()
            }
        }
    }

    override fun initEvent() {

    }

    override fun onPause() {
        super.onPause()
        // Called directly on the illustration child whether or not it is currently visible.
        mIllustrateFragment?.onPause()
    }

    fun showIllustrate() {
        // Does nothing until a loaded project has a slideImage guideForm.
        val guideForm = mProjectBean?.slideImage?.guideForm ?: return
        val illustrateFragment = mIllustrateFragment
        if (illustrateFragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            mFragment?.let { transaction.hide(it) }
            transaction.show(illustrateFragment).commit()
            mIllustrateFragment = illustrateFragment
        }
    }

    fun showDrill() {
        // For unmapped type ids this returns without change, leaving the illustration visible.
        val fragment = mFragment ?: return
        val transaction = childFragmentManager.beginTransaction()
        mIllustrateFragment?.let { transaction.hide(it) }
        transaction.show(fragment).commit()
    }

    private suspend fun loadDrillProject() {
        // Type 1001 has the Int 1001, giving LoadDrillProjectListApi("1001"); type 3000 has a
        // String, giving LoadDrillProjectApi; an unmapped id gives LoadDrillProjectApi(null).
        val first = map[mTypeId]?.first
        val api: IRequestApi = if (first is Int) {
            LoadDrillProjectListApi(first.toString())
        } else {
            LoadDrillProjectApi(first?.toString())
        }
        // The request runs only while no bean is cached, and it blocks this coroutine on the
        // background dispatcher; a null response or an empty list leaves the bean null.
        mProjectBean = mProjectBean ?: EasyHttp.post(this).api(api)
            .execute(object : ResponseClass<HttpData<List<ProjectBean>>>() {})
            ?.data?.firstOrNull()
        mProjectBean?.let {
            mProjectBean = it
            // Child updates move to the main thread because initData runs this method on
            // Dispatchers.Default.
            withContext(Dispatchers.Main) {
                mFragment?.setProjectBean(it)
                mIllustrateFragment?.showData(it)
            }
        }
    }

    companion object {
        private const val ARG_TYPE_ID = "typeId"

        @JvmStatic
        fun newInstance(typeId: Int) = DrillEnterFragment().apply { arguments = bundleOf(ARG_TYPE_ID to typeId) }
    }

}
