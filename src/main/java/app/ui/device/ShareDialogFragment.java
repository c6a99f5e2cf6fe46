/*
 * A bottom dialog that shares one device: it loads the available share durations, lets the user
 * pick one from an expandable list, and on the share button requests a share URL for the device
 * and duration. On success the URL is copied to the clipboard inside a fixed invitation text and a
 * toast confirms it, while a nonzero server code is shown as a toast instead. initViews creates
 * the list and adapter that initData's response fills, and the first loaded duration becomes the
 * selection. ShareAdapter rows report their position through ItemClickListener.
 */
package app.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.ApiService;
import com.elreno.cloud.R;
import app.util2.ClipboardHelper;
import app.util2.RxSchedulers;
import app.util2.ToastNotifier;
import binding.RecyclerTextBinding;
import app.binding.CellTextCaptionBinding;
import net.sydalor.ApiObserver;
import di.ApiClient;
import app.base.BaseFragment;
import okhttp3.ResponseBody;

import com.elreno.video.model.ShareTime;
import com.elreno.video.model.ShareUrlBean;
import com.elreno.video.share.ShareActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragment extends BaseFragment<RecyclerTextBinding> {

    /**
     * Sent with getShareUrl. It is null when the no-argument constructor was used, and onCreate
     * then closes the dialog.
     */
    String deviceSn;

    /**
     * Stays null until share times load or the user picks one, and requestShareUrl does nothing
     * while it is null.
     */
    ShareTime selectedShareTime;

    ArrayList<ShareTime> shareTimes;

    ShareAdapter shareAdapter;

    public ShareDialogFragment(String sn) {
        deviceSn = sn;
    }

    /**
     * Leaves deviceSn null, which makes onCreate dismiss the dialog.
     */
    public ShareDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreates has no serial number, so it closes.
        if (deviceSn == null) {
            dismiss();
        }
    }

    void showShareTime(ShareTime shareTime) {
        selectedShareTime = shareTime;
        binding.timeText.setText(shareTime.getName());
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Removing the decor padding, together with bottom gravity and full width, lets
                // the sheet span the bottom edge, while its height follows the content.
                window.getDecorView().setPadding(0, 0, 0, 0);
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }
            setCancelable(true);
        }
    }

    /**
     * Fills shareTimes and notifies shareAdapter, so initViews must already have created both.
     * Errors are ignored and leave the list empty.
     */
    @Override
    protected void initData() {
        ApiClient.INSTANCE.create(ApiService.class)
                .getShareTimes()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<ArrayList<ShareTime>>() {
                    @Override
                    public void onSuccess(ArrayList<ShareTime> loaded) {
                        // An empty response leaves nothing selected, so the share button does
                        // nothing.
                        if (loaded.size() == 0)
                            return;

                        shareTimes.addAll(loaded);
                        shareAdapter.notifyDataSetChanged();
                        // Preselects the first duration so sharing works without opening the list.
                        showShareTime(shareTimes.get(0));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable th) {

                    }
                });
    }

    @Override
    protected RecyclerTextBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return RecyclerTextBinding.inflate(layoutInflater, viewGroup, attachToRoot);
    }


    @Override
    protected void initViews() {
        shareTimes = new ArrayList<>();
        // Picking a row selects that duration and collapses the list.
        shareAdapter = new ShareAdapter(shareTimes, (position) -> {
            showShareTime(shareTimes.get(position));
            binding.timeList.setVisibility(View.GONE);
        });

        binding.timeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.timeList.setAdapter(shareAdapter);
        binding.timeText.setOnClickListener((view) -> {
            // Tapping the time label opens the list when it is hidden and hides it when it is
            // open.
            binding.timeList.setVisibility(binding.timeList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        binding.shareButton.setOnClickListener((view) -> {
            requestShareUrl();
        });
        // Tapping the mask collapses the list without changing the selection.
        binding.listMask.setOnClickListener((view) -> {
            binding.timeList.setVisibility(View.GONE);
        });

        binding.shareRecordButton.setOnClickListener((view) -> {
            startActivity(new Intent(getContext(), ShareActivity.class));
        });
        binding.closeButton.setOnClickListener(view -> dismiss());
    }


    private void requestShareUrl() {
        // Nothing to share until a share time has been loaded
        if (selectedShareTime == null) {
            return;
        }
        ApiClient.INSTANCE.create(ApiService.class)
                .getShareUrl(deviceSn, "" + selectedShareTime.getId())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // The response body is read once as a string and parsed with the
                            // client's Gson into ShareUrlBean.
                            String json = response.string();
                            ShareUrlBean shareUrlBean = ApiClient.getGson().fromJson(json, ShareUrlBean.class);
                            // Code 0 means success. Any other code shows the server's message as a
                            // toast.
                            if (shareUrlBean.getCode() == 0) {
                                ClipboardHelper.INSTANCE.copy(getContext(), "我正在使用蓝鲸助手，邀请你一起加入同屏互动。链接：" + shareUrlBean.getData().getShareUrl());
                                ToastNotifier.INSTANCE.show(getContext(), getString(R.string.shareLinkCopied));
                            } else {
                                ToastNotifier.INSTANCE.show(getContext(), shareUrlBean.getMsg());
                            }
                        } catch (IOException e) {
                            // An IOException while reading the body is rethrown unchecked from the
                            // success callback.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Network errors are ignored, so the user sees no feedback.
                    @Override
                    public void onError(Throwable th) {
                    }
                });
    }

    /**
     * Reports a tapped row's index. Both ShareAdapter and DeviceDetailFragment.GroupAdapter use
     * it.
     */
    public interface ItemClickListener {

        void onItemSelected(int pos);
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        CellTextCaptionBinding binding;

        public ShareViewHolder(FrameLayout frameLayout, CellTextCaptionBinding binding) {
            super(frameLayout);
            this.binding = binding;
        }
    }

    /**
     * Lists share durations by name and calls the listener with the tapped index.
     */
    public static class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {

        List<ShareTime> items;

        ItemClickListener itemClickListener;

        public ShareAdapter(List<ShareTime> items, ItemClickListener itemClickListener) {
            this.items = items;
            this.itemClickListener = itemClickListener;
        }


        private void onItemClick(int pos, View view) {
            itemClickListener.onItemSelected(pos);
        }

        @Override
        public void onBindViewHolder(ShareViewHolder viewHolder, int pos) {
            viewHolder.binding.messageText.setText(items.get(pos).getName());
            viewHolder.binding.messageText.setOnClickListener((view) -> {
                onItemClick(pos, view);
            });
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated without a parent. The binding's root is the FrameLayout that
            // ShareViewHolder requires.
            CellTextCaptionBinding binding = CellTextCaptionBinding.inflate(LayoutInflater.from(viewGroup.getContext()), null, false);
            return new ShareViewHolder(binding.getRoot(), binding);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
