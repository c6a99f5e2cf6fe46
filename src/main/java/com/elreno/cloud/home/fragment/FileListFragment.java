/*
 * Lists the files of one folder, whose id arrives in the fragment arguments, in pages of 20 with
 * pull-to-refresh and load-on-scroll. It can instead show one page of up to 100 search results.
 * files is the list the adapter draws, and every change to it is reported through loadMoreAdapter.
 * Tapping a row's second image opens a choice dialog for that file's id. The dialog's callbacks
 * either open GroupActivity to edit the file or, after a confirmation, delete it and remove its
 * row. A search turns pull-to-refresh off, and the scroll listener reads that flag to stop folder
 * paging.
 */
package com.elreno.cloud.home.fragment;

import loadmore.LoadMoreAdapter;
import loadmore.OnLoadMoreListener;

import app.session.OnItemClickListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SwipeListFrameBinding;
import app.binding.TwoImageTextBinding;

import app.ui.dialog.ConfirmDialog;

import app.device.dialog.ChoiceDialog;

import com.elreno.cloud.R;
import com.elreno.cloud.activity.group.GroupActivity;
import com.elreno.cloud.fragment.BaseBindingFragment;
import com.elreno.cloud.model.UploadFileModel;

import decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.sydalor.ApiObserver;
import api.ApiService;

import di.ApiClient;

import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

import image.ImageLoader;

import io.reactivex.rxjava3.disposables.Disposable;

public class FileListFragment extends BaseBindingFragment<SwipeListFrameBinding>
        implements OnItemClickListener, ChoiceDialog.ChoiceListener {
    /**
     * Null when no arguments were given. loadPage then does nothing, and no scroll paging listener
     * is added.
     */
    String parentId;
    FileListFragment.FileListAdapter adapter;
    LoadMoreAdapter loadMoreAdapter;

    /**
     * The highest page requested so far. A failed later page moves it back by one.
     */
    int page = 1;
    /**
     * The adapter keeps this same list object, so it is changed only in place.
     */
    List<UploadFileModel> files = new ArrayList<>();

    private void onRefresh() {
        refresh();
    }

    /**
     * On success the rows are scanned for the deleted id, keeping the last match. If the list was
     * reloaded meanwhile and no row matches, only the toast appears.
     */
    private void deleteFile(int fileId) {
        ApiClient.instance
                .create(ApiService.class)
                .deleteFile(fileId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                        new ApiObserver<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                ToastNotifier.instance.show(context, getString(R.string.file_deleted));
                                int index = -1;
                                for (int i = 0; i < files.size(); i++) {
                                    if (files.get(i).getId() == fileId) {
                                        index = i;
                                    }
                                }
                                if (index >= 0) {
                                    loadMoreAdapter.notifyItemRemoved(index);
                                    files.remove(index);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }
                        });
    }

    /**
     * Stores the folder id under the "id" key, which onCreate reads back.
     */
    public static FileListFragment newInstance(String parentId) {
        FileListFragment fragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts the spinner after sending the request; a page 1 success or any error stops it.
     */
    private void refresh() {
        page = 1;
        loadPage(1);
        binding.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent, and parentId then stays null.
        if (getArguments() != null) {
            parentId = getArguments().getString("id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, which clears the list, so edits made in another screen show
        // on return.
        page = 1;
        loadPage(page);
    }

    @Override
    public void onItemClick(int pos) {
        // pos is the row index, but the dialog receives the file id, and onEdit and onDelete get
        // that id back.
        int fileId = files.get(pos).getId();
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.setListener(this);
        dialog.setPosition(fileId);
        dialog.showAsDialog(getActivity());
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwipeListFrameBinding.inflate(inflater, container, false);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadPage(page);
    }

    @Override
    public void initViews() {
        super.initViews();
        adapter = new FileListFragment.FileListAdapter(files, this);
        loadMoreAdapter = new LoadMoreAdapter(adapter);
        binding
                .recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(loadMoreAdapter);
        // Scroll paging is added only when a folder id is known.
        if (parentId != null) {
            binding
                    .recyclerView
                    .addOnScrollListener(
                            new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // Search results (pull-to-refresh off) are one page, so no
                                    // folder page is appended to them.
                                    if (!binding.swipeRefresh.isEnabled()) {
                                        return;
                                    }
                                    // page rises before the request. If the request fails, onError
                                    // moves it back down.
                                    page++;
                                    loadPage(page);
                                    loadMoreAdapter.setLoadState(1);
                                }
                            });
        }
        binding
                .swipeRefresh.setOnRefreshListener(
                        () -> {
                            onRefresh();
                        });
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context));
    }

    @Override
    public void onEdit(int fileId) {
        // Opens the edit screen for the chosen file id.
        GroupActivity.startForFile(context, fileId);
    }

    @Override
    public void onDelete(int fileId) {
        // The file is deleted only after the user confirms.
        new ConfirmDialog(
                        getString(R.string.confirm_delete_file), () -> deleteFile(fileId))
                .showAsDialog(getActivity());
    }

    /**
     * The parameter page shadows the field, so each callback judges its response by the page it
     * asked for, even if the field has moved since.
     */
    public void loadPage(final int page) {
        if (parentId == null) {
            return;
        }
        ApiClient.instance
                .create(ApiService.class)
                .listFiles(parentId, page, 20)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                        new ApiObserver<List<UploadFileModel>>() {
                            @Override
                            public void onSuccess(List<UploadFileModel> pageFiles) {
                                // Page 1 replaces the list, stops the refresh spinner and decides
                                // whether the empty view shows.
                                if (page == 1) {
                                    files.clear();
                                    binding.swipeRefresh.setRefreshing(false);
                                    updateEmptyView(pageFiles.size());
                                } else {
                                    // Later pages set load state 2 whether or not rows came back.
                                    if (pageFiles.size() > 0) {
                                        loadMoreAdapter.setLoadState(2);
                                    } else {
                                        loadMoreAdapter.setLoadState(2);
                                    }
                                }
                                // The old size decides how to notify: from empty, everything is
                                // redrawn; otherwise only the appended range is inserted. For
                                // example, 20 old rows plus 5 new ones insert positions 20 to 24.
                                int oldSize = files.size();
                                files.addAll(pageFiles);
                                int addedCount = pageFiles.size();
                                // Page 1 always reaches the first branch, since the list was
                                // cleared above.
                                if (oldSize == 0) {
                                    loadMoreAdapter.notifyDataSetChanged();
                                } else {
                                    loadMoreAdapter.notifyItemRangeInserted(oldSize, addedCount);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The observer reports the error; the spinner stops, and a failed
                                // later page is asked for again at the next scroll.
                                super.onError(throwable);
                                binding.swipeRefresh.setRefreshing(false);
                                if (page > 1) {
                                    // Rolls the field back to one below the failed page. For
                                    // example, a failed page 3 sets page to 2, so the next scroll
                                    // asks for page 3 again.
                                    FileListFragment.this.page = page - 1;
                                    loadMoreAdapter.setLoadState(2);
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }
                        });
    }

    /**
     * An empty key clears the list without a request and leaves the refresh setting as it was. Any
     * other key turns pull-to-refresh off, which also stops folder scroll paging.
     */
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            files.clear();
            loadMoreAdapter.notifyDataSetChanged();
            return;
        }
        binding.swipeRefresh.setEnabled(false);
        // The callback reads the field page, and with it set to 1 here, the results replace the
        // list.
        page = 1;
        ApiClient.instance
                .create(ApiService.class)
                .searchFiles(key, page, 100)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                        new ApiObserver<List<UploadFileModel>>() {
                            @Override
                            public void onSuccess(List<UploadFileModel> pageFiles) {
                                if (page == 1) {
                                    files.clear();
                                    binding.swipeRefresh.setRefreshing(false);
                                    updateEmptyView(pageFiles.size());
                                } else {
                                    if (pageFiles.size() > 0) {
                                        loadMoreAdapter.setLoadState(2);
                                    } else {
                                        loadMoreAdapter.setLoadState(2);
                                    }
                                }
                                int oldSize = files.size();
                                files.addAll(pageFiles);
                                int addedCount = pageFiles.size();
                                if (oldSize == 0) {
                                    loadMoreAdapter.notifyDataSetChanged();
                                } else {
                                    loadMoreAdapter.notifyItemRangeInserted(oldSize, addedCount);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {}

                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }
                        });
    }

    /**
     * Draws the list it is given directly, without copying it, so the fragment's changes appear
     * once they are notified.
     */
    public static class FileListAdapter
            extends RecyclerView.Adapter<FileListFragment.FileListAdapter.FileViewHolder> {
        private List<UploadFileModel> files;
        private OnItemClickListener listener;
        /**
         * Used whenever a file has no icon string, whether null or empty.
         */
        String defaultIcon = "https://assets.example/file_type_other.png";

        public FileListAdapter(List<UploadFileModel> files, OnItemClickListener listener) {
            this.files = files;
            this.listener = listener;
        }

        @NonNull
        @Override
        public FileListFragment.FileListAdapter.FileViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent, int viewType) {
            TwoImageTextBinding binding =
                    TwoImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FileListAdapter.FileViewHolder(binding.getRoot(), binding);
        }

        @Override
        public void onBindViewHolder(
                @NonNull FileListFragment.FileListAdapter.FileViewHolder holder,
                int position) {
            UploadFileModel file = files.get(position);
            // Concatenating with "" makes a null name display as the text "null" rather than
            // failing.
            holder.binding.secondText.setText("" + file.getName());
            // Shows the creation time and the size, separated by two spaces.
            holder.binding.firstText.setText(file.getCreateTime() + "  " + file.getFileSize());
            String fileIcon = file.getFileIcon();
            if (TextUtils.isEmpty(fileIcon)) {
                fileIcon = defaultIcon;
            }
            ImageLoader.with(holder.itemView.getContext())
                    .load(fileIcon)
                    .into(holder.binding.firstImage);

            // Only the second image reports a click, and its listener is set again on each bind.
            holder.binding.secondImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleItemClick(holder, v);
                        }
                    });
        }

        private void handleItemClick(
                FileListFragment.FileListAdapter.FileViewHolder holder,
                View v) {
            // Uses the layout position at click time, so a row shifted by insertions or removals
            // reports its current index.
            listener.onItemClick(holder.getLayoutPosition());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return files == null ? 0 : files.size();
        }

        public static class FileViewHolder extends RecyclerView.ViewHolder {
            TwoImageTextBinding binding;

            public FileViewHolder(@NonNull View itemView, TwoImageTextBinding binding) {
                super(itemView);
                this.binding = binding;
            }
        }
    }

    /**
     * With 0 items the refreshable list is hidden and the empty container is shown; otherwise the
     * reverse.
     */
    public void updateEmptyView(int visibleSize) {
        if (visibleSize == 0) {
            binding.swipeRefresh.setVisibility(View.GONE);
            binding.emptyContainer.setVisibility(View.VISIBLE);
        } else {
            binding.swipeRefresh.setVisibility(View.VISIBLE);
            binding.emptyContainer.setVisibility(View.GONE);
        }
    }
}
