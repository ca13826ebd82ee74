/*
 * Lists training record categories with their counts for a drill type and opens the matching
 * record screen when an item's sb_item view is clicked. initData picks one of three sources for
 * the rows. The first is a list passed in the Intent, shown as is. The second, for type "22222",
 * is three fixed rows whose counts are filled after a separate login and count request. The third
 * is a server request keyed by project type ids derived from the drill type. Both click routing
 * and row loading branch on the inherited mDrillType.
 */
package com.selviro.ysframework.ui.record.activity;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.haibin.calendarview.CalendarView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.record.adapter.RecordAdapter;
import com.selviro.ysframework.ui.record.base.BaseRecordActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class RecordActivity extends BaseRecordActivity implements CalendarView.OnCalendarSelectListener {
    
    /**
     * The list travels as a Serializable extra and initData casts it back to ArrayList, so that is
     * the type the read expects.
     */
    public static void start(Context context, String title, String type, List<LoadRecordListCountApi.Bean> recordListCounts) {
        final Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("type", type);
        intent.putExtra("data", (Serializable) recordListCounts);
        context.startActivity(intent);
    }

    /**
     * Rows for the screen; either the passed list or one built in initData.
     */
    ArrayList<LoadRecordListCountApi.Bean> recordListCounts;

    @Override
    protected void initViews() {

        // The adapter is created here, before initData fills it, because initData and the click
        // handler both use it.
        mRecordAdapter = new RecordAdapter();
        
        mRecordAdapter.setEmptyView(MyUtils.getEmptyView(getContext(), R.string.no_record_data, false));
        mRecordAdapter.addChildClickViewIds(R.id.sb_item);
        // For the six listed types, the item's project type id goes as the second argument; every
        // other path passes the project code in both positions.
        mRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LoadRecordListCountApi.Bean bean = mRecordAdapter.getItem(position);
            switch (mDrillType){
                case "33333", "44444", "77777", "2201", "2101", "2001" -> {
                    RecordListActivity.start(getContext(), bean.tbaprojectdesc, String.valueOf(bean.twlprojectProjecttypeid), String.valueOf(bean.twlprojectProjectcode));
                }
                case "11111" -> {
                    // The project code is turned into a string to match the literal cases; the
                    // first code maps to "11111", the second passes itself, and two more map to
                    // "66666" and "55555".
                    switch (String.valueOf(bean.twlprojectProjectcode)){
                        case "374944849490608128" -> {
                            MyUtils.startRecordYlswfkxl(getContext(), "11111");
                        }
                        case "617316025200803840" -> {
                            MyUtils.startRecordYlswfkxl(getContext(), "617316025200803840");
                        }
                        case "374947262222041088" -> {
                            MyUtils.startRecordYlswfkxl(getContext(), "66666");
                        }
                        case "374946750315626496" -> {
                            MyUtils.startRecordYlswfkxl(getContext(), "55555");
                        }
                        default -> {
                            RecordListActivity.start(getContext(), bean.tbaprojectdesc, String.valueOf(bean.twlprojectProjectcode), String.valueOf(bean.twlprojectProjectcode));
                        }
                    }
                }
                default -> {
                    // Any drill type not listed above, including "22222", opens the record list
                    // with the project code twice.
                    RecordListActivity.start(getContext(), bean.tbaprojectdesc, String.valueOf(bean.twlprojectProjectcode), String.valueOf(bean.twlprojectProjectcode));
                }
            }
        });

        mRecyclerView.setAdapter(mRecordAdapter);
        
    }

    @Override
    protected void initData() {
        
        // A missing extra becomes an empty list so the isEmpty check below can run without null
        // handling.
        recordListCounts = (ArrayList<LoadRecordListCountApi.Bean>) getSerializable("data");
        if(recordListCounts == null){
            recordListCounts = new ArrayList<>();
        }
        if(!recordListCounts.isEmpty()){
            mRecordAdapter.setList(recordListCounts);
        } else {
            // Shows three rows with codes 3001, 3002 and 3003 and count 0 right away; counts
            // arrive later.
            if("22222".equals(mDrillType)){
                recordListCounts.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_kfqxl_stage_record), Long.parseLong("3001"), 0));
                recordListCounts.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_kfqxl_free_record), Long.parseLong("3002"), 0));
                recordListCounts.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_kfqxl_scene_record), Long.parseLong("3003"), 0));
                mRecordAdapter.setList(recordListCounts);
                //登入 //拿数量
                KfqHttpUtils.login(this, result -> {
                    // Counts are requested only when login returns a positive result; otherwise
                    // the rows keep 0.
                    if(result > 0){
                        KfqHttpUtils.readDrillCount(this, bean -> {
                            // Each row is matched by code: 3001 takes bpcnt, 3002 fpcnt, 3003
                            // spcnt; rows are changed in place, so notifyDataSetChanged is needed
                            // to redraw them.
                            for (LoadRecordListCountApi.Bean record : mRecordAdapter.getData()) {
                                if(record.twlprojectProjectcode == Long.parseLong("3001")){
                                    record.twlprojectCount = bean.getBpcnt();
                                } else if(record.twlprojectProjectcode == Long.parseLong("3002")){
                                    record.twlprojectCount = bean.getFpcnt();
                                } else if(record.twlprojectProjectcode == Long.parseLong("3003")){
                                    record.twlprojectCount = bean.getSpcnt();
                                }
                            }
                            mRecordAdapter.notifyDataSetChanged(); 
                        });
                    }
                });
            } else {

                List<Integer> twlprojectProjecttypeid = new ArrayList<>();
                // Maps the drill type to type ids: "33333" gives 1001, 1002, 1101 and 1102;
                // "44444" gives 1001 and 1002; "77777" gives 1101 and 1102; any other type is
                // parsed as the id itself, e.g. "2201" gives [2201], and a non-numeric type throws
                // NumberFormatException.
                switch (mDrillType) {
                    case "33333" -> {
                        twlprojectProjecttypeid.add(1001);
                        twlprojectProjecttypeid.add(1002);
                        twlprojectProjecttypeid.add(1101);
                        twlprojectProjecttypeid.add(1102);
                    }
                    case "44444" -> {
                        twlprojectProjecttypeid.add(1001);
                        twlprojectProjecttypeid.add(1002);
                    }
                    case "77777" -> {
                        twlprojectProjecttypeid.add(1101);
                        twlprojectProjecttypeid.add(1102);
                    }
                    default -> twlprojectProjecttypeid.add(Integer.parseInt(mDrillType));
                }

                UserInfoBean userInfoBean = LoginUtils.readUserInfo();
                // Requests counts with the stored account code, document index and type ids; the
                // reply replaces the adapter's list.
                EasyHttp.post(this)
                        .api(new LoadRecordListCountApi(userInfoBean.getUseraccode(), userInfoBean.getDocmentidx(), twlprojectProjecttypeid))
                        .request(new HttpCallback<HttpData<List<LoadRecordListCountApi.Bean>>>(this) {

                            @Override
                            public void onSucceed(HttpData<List<LoadRecordListCountApi.Bean>> data) {
                                mRecordAdapter.setList(data.getData());
                            }
                        });
            }
            
        }
        
    }

    /**
     * Assigned in initViews and shared by the click handler and initData.
     */
    private RecordAdapter mRecordAdapter;

}
