/*
 * Shows the training projects of one entry code as ViewPager pages with a tab strip. An overlay
 * list of all project names can be toggled to jump to a page. initView sets up an empty pager and
 * list, initData requests the projects for the code, and showProjects fills mProjects and
 * mFragments in step, choosing a page fragment for each project. The pager adapter, page titles
 * and overlay list all index both lists by the same position, so the two lists must stay the same
 * length.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.databinding.DrillEnterActivityBinding;
import com.selviro.ysframework.fragment.DrillEnterFragment;
import com.selviro.ysframework.fragment.TrainIllustrateFragment;
import com.selviro.ysframework.http.api.LoadDrillProjectListApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练入口：入口（2001 胸部康复、2101 腹部康复、2201 盆底肌康复、11111 盆底肌训练）下的训练项目，
 * 每个项目一页。康复项目直接显示训练说明（开始即训练），其余显示训练入口页面（DrillEnterFragment）。
 */
public final class DrillEntryActivity extends AppActivity {

    public static void start(Context context, String code) {
        Intent intent = new Intent(context, DrillEntryActivity.class);
        intent.putExtra("code", code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private DrillEnterActivityBinding mBinding;
    private final List<ProjectBean> mProjects = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Overlay list of project names. Tapping a row switches the pager to that project and hides
     * the overlay.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mMoreAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drill_enter_more_item, parent, false);
            // An anonymous ViewHolder is enough, because the row view itself is used as the
            // TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mProjects.get(position).getProjectName());
            holder.itemView.setOnClickListener(v -> {
                // Uses the row's current position, which matches the page index because rows and
                // pages come from the same list.
                mBinding.viewPager.setCurrentItem(holder.getBindingAdapterPosition());
                showMore(false);
            });
        }

        @Override
        public int getItemCount() {
            return mProjects.size();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.drill_enter_activity;
    }

    @Override
    protected void initView() {
        // Binds to the first child of the content frame, which is the root inflated from
        // getLayoutId.
        mBinding = DrillEnterActivityBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // A code with no known name gives 0, and the default title is then kept.
        int title = MyUtils.getDrillTypeName(getString("code"));
        if (title != 0) {
            setTitle(title);
        }

        // The adapter reads mFragments live, so its count changes once showProjects fills the list
        // and notifies it.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mProjects.get(position).getProjectName();
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mMoreAdapter);
        // The overlay starts hidden.
        showMore(false);
        setOnClickListener(R.id.iv_more, R.id.view_mask);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LoadDrillProjectListApi(getString("code")))
                .request(new HttpCallback<HttpData<List<ProjectBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<ProjectBean>> result) {
                        showProjects(result.getData());
                    }
                });
    }

    private void showProjects(List<ProjectBean> projects) {
        mProjects.clear();
        // Both lists are rebuilt together, so pages, titles and overlay rows stay index-aligned.
        mFragments.clear();
        if (projects != null) {
            mProjects.addAll(projects);
        }
        // An empty or null reply shows a no-data toast and leaves the pager with no pages.
        if (mProjects.isEmpty()) {
            toast(R.string.no_data);
        }
        for (ProjectBean project : mProjects) {
            int typeId = project.getTypeId();
            // Recovery types get the training illustration page, which also receives the project.
            // Other types get an entry page built from the type id alone.
            if (MyUtils.isRecoveryDrill(String.valueOf(typeId))) {
                mFragments.add(TrainIllustrateFragment.newInstance(typeId, project));
            } else {
                mFragments.add(DrillEnterFragment.newInstance(typeId));
            }
        }
        // The pager is notified before the offscreen limit is set. With 4 projects the limit
        // becomes 4, so every page stays alive; with none it falls back to 1.
        mBinding.viewPager.getAdapter().notifyDataSetChanged();
        // 页面不销毁：各页保留已显示的子页面与项目，来回切换不再重建
        mBinding.viewPager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        // The tab strip is attached after the pages exist, so its tabs come from the new page
        // titles.
        mBinding.tabLayout.setViewPager(mBinding.viewPager);
        // Refreshes the overlay so its rows match the new projects.
        mMoreAdapter.notifyDataSetChanged();
    }

    /**
     * 显示 / 隐藏全部项目列表
     */
    private void showMore(boolean show) {
        if (show) {
            // Rebinding when the overlay opens keeps it in step with mProjects.
            mMoreAdapter.notifyDataSetChanged();
        }
        // The mask is shown together with the list, so a tap outside the list closes it.
        mBinding.recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.viewMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_more) {
            // The more button toggles the overlay: it opens when hidden and closes when shown.
            showMore(mBinding.recyclerView.getVisibility() != View.VISIBLE);
        } else if (viewId == R.id.view_mask) {
            showMore(false);
        }
    }
}
