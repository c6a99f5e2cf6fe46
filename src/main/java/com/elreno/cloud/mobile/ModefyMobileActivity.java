/*
 * Lets the user change a device's phone model by picking a brand and then one of its models from a
 * single shared option list. loadData reads the device id from the intent and starts two requests
 * without waiting for either: the brand catalogue fills brandNames and brandModels, and the device
 * detail fills brand, model and the two labels. Tapping a label refills displayList from one of
 * those sources and opens optionList, with showingBrands and expanded recording what is shown and
 * whether it is open. A row tap updates brand or model and closes the list, and save sends the
 * device id with the chosen model, closing the screen on success.
 */
package com.elreno.cloud.mobile;

import app.session.OnItemClickListener;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.sydalor.ApiObserver;
import api.ApiService;

import app.binding.ActivityModifyMobileBinding;

import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.R;
import com.elreno.cloud.model.BrandBean;
import com.elreno.cloud.model.DeviceDetailModel;

import decoration.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import di.ApiClient;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ClipboardHelper;
import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

public class ModefyMobileActivity extends BaseActivity<ActivityModifyMobileBinding> {
    /**
     * True while displayList holds brand names, false while it holds the models of the current
     * brand; onListItemSelected reads it to decide what a tapped row means.
     */
    boolean showingBrands = true;
    /**
     * Taken from the "deviceId" intent extra, 0 when the extra is absent, and sent as "ids" on
     * save.
     */
    int deviceId;
    /**
     * Shows each string as a plain TextView row and reports taps by position; it keeps the list
     * reference it was given, so changing that list in place and calling notifyDataSetChanged is
     * enough to refresh it.
     */
    private static class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> items;
        private OnItemClickListener itemClickListener;

        public StringListAdapter(List<String> stringList) {
            this.items = stringList;
        }

        public int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }

        /**
         * Rows are built in code rather than inflated, and the empty anonymous subclass is needed
         * because RecyclerView.ViewHolder is abstract.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            TextView textView = new TextView(context);
            // Row height comes from a dimension resource.
            textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(R.dimen.model_row_height)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(context.getResources().getColor(R.color.text_secondary));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Only left padding is applied; top, right and bottom stay zero.
            textView.setPadding(ClipboardHelper.instance.toInt(context.getResources().getDimension(R.dimen.model_row_padding)), 0, 0, 0);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int index) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(this.items.get(index));
            // The listener is set again on every bind so a recycled view reports the holder it is
            // now bound to.
            textView.setOnClickListener(v -> onItemClick(holder, v));
        }

        /**
         * Uses the layout position at click time, not the index from binding; itemClickListener
         * must be set before any tap, which initView does.
         */
        private void onItemClick(RecyclerView.ViewHolder holder, View v) {
            itemClickListener.onItemClick(holder.getLayoutPosition());
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.itemClickListener = onItemClickListener;
        }
    }

    /**
     * Brand names in server order; a repeated name appears twice here, while its brandModels entry
     * holds only the last brand's models.
     */
    private List<String> brandNames = new ArrayList<>();
    private Map<String, List<String>> brandModels = new HashMap<>();
    /**
     * The one list the adapter displays; it is cleared and refilled in place, never replaced,
     * because the adapter holds this exact reference.
     */
    private List<String> displayList = new ArrayList<>();
    /**
     * Current selection: set from the device detail, then changed by row taps; save sends model,
     * and brand selects which models the model list shows.
     */
    private String brand;
    private String model;
    ModefyMobileActivity.StringListAdapter adapter;


    /**
     * Tapping the brand label while the brand list is open closes it and brings back the model
     * label; in any other state it switches the list to brands, hiding the model label so the list
     * takes its place.
     */
    private void toggleBrandList(View v) {
        if (expanded && showingBrands) {
            binding.optionList.setVisibility(View.GONE);
            binding.modelText.setVisibility(View.VISIBLE);
            expanded = false;
            return;
        }
        binding.modelText.setVisibility(View.GONE);
        showingBrands = true;
        displayList.clear();
        displayList.addAll(brandNames);
        binding.optionList.setVisibility(View.VISIBLE);

        // Needed because displayList was changed in place.
        adapter.notifyDataSetChanged();
        expanded = true;
    }

    /**
     * Whether optionList is open, whichever content it holds.
     */
    private boolean expanded;
    /**
     * Closes the list if models are showing; otherwise shows the current brand's models. Unlike
     * the brand toggle, the model label stays visible.
     */
    private void toggleModelList(View v) {
        if (expanded && (!showingBrands)) {
            binding.optionList.setVisibility(View.GONE);
            expanded = false;
            return;
        }
        showingBrands = false;
        displayList.clear();
        // An empty list when brand is null or not a key of brandModels, e.g. before the brand list
        // has loaded or when the device's brand is absent from it.
        List<String> models = brandModels.get(brand);
        if (models != null) displayList.addAll(models);
        binding.optionList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        expanded = true;
    }

    /**
     * Picking a brand also resets model to that brand's first entry, so the pair stays consistent;
     * picking a model changes only model. For example, tapping row 2 of the brand list sets brand
     * to displayList.get(2) and model to the first string in brandModels for that brand.
     */
    private void onListItemSelected(int index) {
        if (showingBrands) {
            brand = displayList.get(index);
            String firstModel = brandModels.get(brand).get(0);
            model = firstModel;
            binding.modelText.setText(firstModel);
            binding.brandText.setText(brand);
            // Re-shown because toggleBrandList hid it when the brand list opened.
            binding.modelText.setVisibility(View.VISIBLE);
        }else{
            model = displayList.get(index);
            binding.modelText.setText(model);
        }
        // Both branches close the list, so the next label tap reopens it.
        binding.optionList.setVisibility(View.GONE);
        expanded = false;
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Sends the device id as a string under "ids" and the model under "mobile_model"; the brand
     * itself is not sent.
     */
    private void onSaveClick(View v) {
        Map map = new HashMap<>();
        map.put("ids",deviceId+"");
        map.put("mobile_model",model);
        ApiClient.instance.create(ApiService.class).modifyMobile(map)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the loading indicator is cleared; the screen stays open with the
                        // current selection.
                        cancelLoading();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // On success a toast is shown and the activity finishes.
                        ToastNotifier.instance.show2(context,getString(R.string.modify_success_toast));
                        finish();
                        cancelLoading();
                    }
                });




    }

    @Override
    protected void initBinding() {
        binding = ActivityModifyMobileBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // Must be read before the detail request below, which passes it.
        deviceId=getIntent().getIntExtra("deviceId",0);

        // Only this request shows the loading indicator; the detail request does not.
        ApiClient.instance.create(ApiService.class).getBrands()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ApiObserver<List<BrandBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                    }

                    @Override
                    public void onSuccess(List<BrandBean> brandBeans) {
                        cancelLoading();
                        // Each brand adds its name and a list of its mobileModel strings in server
                        // order; entries are appended to what the collections already hold.
                        for (BrandBean brandBean : brandBeans) {
                            brandNames.add(brandBean.getBrandName());
                            List<String> models = new ArrayList<>();
                            for (BrandBean.ModelBean modelBean : brandBean.getModel()) {
                                models.add(modelBean.mobileModel);
                            }
                            brandModels.put(brandBean.getBrandName(),models);
                        }
                    }
                });


        // Not tied to the loading indicator, and onError does nothing, so on failure the labels
        // and brand/model keep their prior values.
        ApiClient.instance.create(ApiService.class).getDeviceDetail(deviceId)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ApiObserver<DeviceDetailModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(DeviceDetailModel deviceDetailModel) {
                        // Overwrites brand and model whenever the response arrives, including
                        // after a selection the user already made.
                        brand=deviceDetailModel.getDeviceBrand();
                        model=deviceDetailModel.getDeviceModel();
                        binding.modelText.setText(deviceDetailModel.getDeviceModel());
                        binding.brandText.setText(deviceDetailModel.getDeviceBrand());
                    }
                });

    }

    @Override
    protected void initView() {


        binding.optionList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Bound to displayList itself, so the toggle methods refresh it by refilling that list.
        adapter = new ModefyMobileActivity.StringListAdapter(displayList);
        binding.optionList.setAdapter(adapter);
        ListItemDecoration decoration=new ListItemDecoration(context);
        binding.optionList.addItemDecoration(decoration);
        binding.brandText.setOnClickListener(v -> toggleBrandList(v));
        binding.modelText.setOnClickListener(v -> toggleModelList(v));
        // Row taps go to onListItemSelected with the tapped row's position.
        adapter.setOnItemClickListener(index -> onListItemSelected(index));
        binding.backIcon.setOnClickListener(v->onCancelClick(v));
        binding.saveText.setOnClickListener(v->onSaveClick(v));
    }
}
