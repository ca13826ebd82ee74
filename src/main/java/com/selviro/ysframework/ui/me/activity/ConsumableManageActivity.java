/*
 * Lets the user see the consumables already bound, look one up by barcode and bind it, or unbind
 * one. initData fetches the list, the inner adapter shows it, and tv_empty appears when it is
 * empty. The check button reads the barcode and sends the check request, whose result fills a
 * confirm dialog; only the dialog's confirm sends the bind request. Bind and unbind both end by
 * reloading the whole list, so the rows always come from the server after a change rather than
 * from a local edit.
 */
package com.selviro.ysframework.ui.me.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.api.ConsumableBindApi;
import com.selviro.ysframework.http.api.ConsumableCheckApi;
import com.selviro.ysframework.http.api.ConsumableListApi;
import com.selviro.ysframework.http.api.ConsumableUnBindApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 耗材管理：已绑定耗材列表，按条码查询并绑定，解绑
 */
public final class ConsumableManageActivity extends AppActivity {

    /**
     * 已绑定的一个耗材（LoadUserConsumable 列表项）
     */
    public static final class Consumable implements Serializable {
        /**
         * The list request's payload is typed as a list of this class. barcode identifies the row
         * to unbind, and name, count and dateTime fill the row texts and the unbind prompt.
         */
        public String barcode;
        public String name;
        public int count;
        public String dateTime;
    }

    private EditText et_barcode;
    private TextView tv_empty;
    /**
     * Non-static inner class, so its rows can use the activity's getString and call
     * unbindConsumable directly.
     */
    private final ConsumableAdapter mAdapter = new ConsumableAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.consumable_manage_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_consumable_manage_title);
        et_barcode = findViewById(R.id.et_barcode);
        tv_empty = findViewById(R.id.tv_empty);
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(mAdapter);
        // Only the check button goes through onClick; each row's unbind button gets its own
        // listener in the adapter.
        setOnClickListener(R.id.btn_check);
    }

    @Override
    protected void initData() {
        loadConsumables();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_check) {
            // Trimmed first, so a barcode of only spaces counts as empty and shows the hint
            // instead of sending a request.
            String barcode = et_barcode.getText().toString().trim();
            if (TextUtils.isEmpty(barcode)) {
                toast(R.string.consumable_barcode_hint);
                return;
            }
            checkConsumable(barcode);
        }
    }

    private void loadConsumables() {
        // Only success is handled here; nothing in this method changes the rows on failure, so the
        // previous list stays.
        EasyHttp.post(this)
                .api(new ConsumableListApi())
                .request(new HttpCallback<HttpData<List<Consumable>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<Consumable>> data) {
                        mAdapter.setData(data.getData());
                        // Checks the adapter's count after setData, so a null payload and an empty
                        // list both show the empty text.
                        tv_empty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 先查询条码对应的耗材，确认后绑定
     */
    private void checkConsumable(String barcode) {
        // The lambda captures this barcode, so the bind sends the checked value even if the field
        // is edited while the dialog is open.
        EasyHttp.post(this)
                .api(new ConsumableCheckApi(barcode))
                .request(new HttpCallback<HttpData<ConsumableCheckApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ConsumableCheckApi.Bean> data) {
                        ConsumableCheckApi.Bean bean = data.getData();
                        // The arguments name, count and dateTime must match the order of the
                        // placeholders in consumable_bind_confirm.
                        DialogUtils.showConfirm(getContext(),
                                getString(R.string.consumable_bind_confirm, bean.name, bean.count, bean.dateTime),
                                dialog -> bindConsumable(barcode));
                    }
                });
    }

    private void bindConsumable(String barcode) {
        EasyHttp.post(this)
                .api(new ConsumableBindApi(barcode))
                .request(new HttpCallback<HttpData<ConsumableBindApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ConsumableBindApi.Bean> data) {
                        toast(R.string.consumable_bind_ok);
                        // The field is cleared only after a successful bind, so a failed bind
                        // keeps the barcode for another try.
                        et_barcode.setText(null);
                        loadConsumables();
                    }
                });
    }

    private void unbindConsumable(Consumable consumable) {
        // The unbind request is sent only from the dialog's confirm callback, using the barcode of
        // the row object captured at bind time; inside the lambda this is still the activity, as
        // in the other requests.
        DialogUtils.showConfirm(getContext(), getString(R.string.consumable_unbind_confirm, consumable.name),
                dialog -> EasyHttp.post(this)
                        .api(new ConsumableUnBindApi(consumable.barcode))
                        .request(new HttpCallback<HttpData<ConsumableUnBindApi.Bean>>(this) {

                            @Override
                            public void onSucceed(HttpData<ConsumableUnBindApi.Bean> data) {
                                toast(R.string.consumable_unbind_ok);
                                loadConsumables();
                            }
                        }));
    }

    private final class ConsumableAdapter extends RecyclerView.Adapter<ConsumableAdapter.ViewHolder> {

        private final List<Consumable> mData = new ArrayList<>();

        /**
         * Copies into its own list instead of keeping the caller's; null clears all rows, and
         * notifyDataSetChanged redraws every row.
         */
        void setData(List<Consumable> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.consumable_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Consumable consumable = mData.get(position);
            holder.tv_name.setText(consumable.name);
            holder.tv_barcode.setText(getString(R.string.consumable_barcode, consumable.barcode));
            holder.tv_count.setText(getString(R.string.consumable_count, consumable.count));
            holder.tv_date.setText(getString(R.string.consumable_date, consumable.dateTime));
            // Set on every bind with this row's item, so a recycled holder never unbinds the
            // consumable it showed before.
            holder.btn_unbind.setOnClickListener(v -> unbindConsumable(consumable));
        }

        final class ViewHolder extends RecyclerView.ViewHolder {

            final TextView tv_name;
            final TextView tv_barcode;
            final TextView tv_count;
            final TextView tv_date;
            final View btn_unbind;

            ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_barcode = itemView.findViewById(R.id.tv_barcode);
                tv_count = itemView.findViewById(R.id.tv_count);
                tv_date = itemView.findViewById(R.id.tv_date);
                btn_unbind = itemView.findViewById(R.id.btn_unbind);
            }
        }
    }
}
