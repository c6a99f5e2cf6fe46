/*
 * Lists FileInfo entries for browsing and picking a file. Tapping a directory hands it to the
 * listener, while tapping a file toggles its checked flag and clears the flag on the previously
 * tapped file. onFileClick changes the models' flags and the checkedFile reference and then
 * notifies the affected rows. onBindViewHolder redraws each row from those flags.
 */
package app.devicelist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AvatarCardBinding;

import com.elreno.cloud.R;
import com.elreno.cloud.model.FileInfo;

import java.util.List;

import image.ImageLoader;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    public interface FileClickListener {
        void onOpenDirectory(FileInfo fileInfo);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {

        AvatarCardBinding binding;

        public FileViewHolder(View itemView, AvatarCardBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    private List<FileInfo> files;
    FileClickListener listener;
    /**
     * The last file tapped, compared by reference; null until the first file is tapped.
     */
    private FileInfo checkedFile = null;

    public FileListAdapter(List<FileInfo> files) {
        this.files = files;
    }

    private void onFileClick(FileViewHolder holder, View v) {
        FileInfo fileInfo = files.get(holder.getLayoutPosition());

        if(!fileInfo.isDir()) {
            // Tapping the same file, or the first tap, toggles that file. Otherwise the old file
            // is unchecked, the new one checked, and both rows refreshed. For example, with A
            // checked, tapping B turns A off and B on and sets checkedFile to B.
            if(checkedFile == fileInfo || checkedFile == null) {
                fileInfo.setChecked(!fileInfo.isChecked());
                notifyItemChanged(files.indexOf(fileInfo));
            } else {
                checkedFile.setChecked(false);
                fileInfo.setChecked(true);
                notifyItemChanged(files.indexOf(fileInfo));
                notifyItemChanged(files.indexOf(checkedFile));
            }
            // Kept even after the file is unchecked, so the next tap on a different file still
            // goes through the uncheck branch.
            checkedFile = fileInfo;
        } else {
            // Requires setDirectoryOpenListener to have been called first; there is no null check.
            listener.onOpenDirectory(fileInfo);
        }

    }

    public void setDirectoryOpenListener(FileClickListener directoryOpenListener) {
        this.listener = directoryOpenListener;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        FileInfo fileInfo = files.get(position);

        // The BACK entry is shown as "..." instead of its name.
        if(FileInfo.BACK.equals(fileInfo.getName()))
            holder.binding.nameText.setText("...");
        else
        holder.binding.nameText.setText(fileInfo.getName());

        // Directories have no check mark; files get a checked or unchecked background.
        if(fileInfo.isDir()) {
            holder.binding.checkImage.setVisibility(View.GONE);
        } else {
            holder.binding.checkImage.setVisibility(View.VISIBLE);
            if(fileInfo.isChecked()) {
                holder.binding.checkImage.setBackgroundResource(R.drawable.chnaged1);
                ImageLoader.with(holder.itemView.getContext()).loadResource(R.drawable.cloud_file_list_s).intoView(holder.binding.checkImage);
            } else {
                holder.binding.checkImage.setBackgroundResource(R.drawable.chnaged0);
                holder.binding.checkImage.setImageDrawable(null);
            }
        }

        // A ready drawable is used when present; otherwise the image is loaded from the local
        // path, with the model's icon shown on error.
        if (fileInfo.getDrawable() != null) {
            holder.binding.iconImage.setImageDrawable(fileInfo.getDrawable());
        } else {
            ImageLoader.with(holder.itemView.getContext()).error(fileInfo.getIcon())
                    .load("file://" + fileInfo.getPath())
                    .intoView(holder.binding.iconImage);
        }

        holder.itemView.setOnClickListener((v) -> onFileClick(holder, v));
    }

    @NonNull
    @Override
    public FileListAdapter.FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout attributes are not applied and
        // RecyclerView supplies default layout params.
        AvatarCardBinding binding = AvatarCardBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new FileViewHolder(binding.getRoot(), binding);
    }
}
