/*
 * Shows one row per upload task with the file name, an icon, and either a progress bar or a
 * success or failure label. Each bind rebuilds the row only from the task's success flag and
 * progress value, so callers refresh a row by updating its task and notifying that position.
 */
package app.devicelist.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProgressItemBinding;

import com.elreno.cloud.R;
import com.elreno.cloud.model.FileInfo;
import com.elreno.cloud.model.UploadFileTask;

import java.util.List;

import app.util2.ClipboardHelper;

import image.ImageLoader;

public class UploadListAdapter extends RecyclerView.Adapter<UploadListAdapter.TaskViewHolder> {

    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        ProgressItemBinding binding;

        public TaskViewHolder(View itemView, ProgressItemBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    /**
     * Held by reference; a null list counts as empty.
     */
    private List<UploadFileTask> tasks;

    public UploadListAdapter(List<UploadFileTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        UploadFileTask task = tasks.get(position);
        FileInfo fileInfo = task.getFileInfo();

        holder.binding.nameText.setText(fileInfo.getName());
        // The icon comes from a ready drawable first, then an image URL, then the model's resource
        // icon.
        if (fileInfo.getDrawable() != null) {
            holder.binding.iconImage.setImageDrawable(fileInfo.getDrawable());
        } else {
            //文件图标
            String imageUrl = fileInfo.getImg();
            if (TextUtils.isEmpty(imageUrl)) {
                ImageLoader.with(holder.itemView.getContext()).loadResource(fileInfo.getIcon()).intoView(holder.binding.iconImage);
            } else {
                ImageLoader.with(holder.itemView.getContext()).load(imageUrl).intoView(holder.binding.iconImage);
            }
        }

        // Success takes priority; a negative progress means failure; any other value shows the
        // progress bar.
        if (task.isSuccess()) {
            holder.binding.progressView.setVisibility(View.GONE);
            holder.binding.statusText.setVisibility(View.VISIBLE);
            holder.binding.statusText.setText(ClipboardHelper.INSTANCE.getString(R.string.success));
        } else if (task.getProgress() < 0) {
            holder.binding.progressView.setVisibility(View.GONE);
            holder.binding.statusText.setVisibility(View.VISIBLE);
            holder.binding.statusText.setText(ClipboardHelper.INSTANCE.getString(R.string.fail));
        } else {
            holder.binding.progressView.setVisibility(View.VISIBLE);
            holder.binding.statusText.setVisibility(View.GONE);
            // A task at 100 that is not yet marked successful shows 99, so the bar never looks
            // complete before the success label replaces it.
            if (task.getProgress() == 100) {
                holder.binding.progressView.setProgress(99);
            } else {
                holder.binding.progressView.setProgress(task.getProgress());
            }
        }

    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's XML layout params.
        ProgressItemBinding binding = ProgressItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new TaskViewHolder(binding.getRoot(), binding);
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

}
