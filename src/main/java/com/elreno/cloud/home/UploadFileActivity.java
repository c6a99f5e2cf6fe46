/*
 * Lets the user pick one file from the device and queue it for upload to a device id passed in the
 * launching intent. Three tabs share one list and adapter: installed apps, APK files found on
 * storage, and a folder browser that walks directories using pathStack. Storage and phone
 * permissions gate loading: loadData either loads at once, asks through a permission dialog, or
 * offers the app settings screen when a request was already made and permissions are still
 * missing; onResume reloads whenever permissions are held. Upload adds an UploadFileTask to the
 * application repository and opens the upload history.
 */
package com.elreno.cloud.home;

import io.reactivex.rxjava3.core.Observable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TabListBinding;

import decoration.DividerItemDecoration;

import app.ui.permission.GoSettingsDialog;
import app.ui.permission.PermissionDialog;

import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;
import com.elreno.cloud.model.FileInfo;
import com.elreno.cloud.model.UploadFileTask;

import app.devicelist.adapter.FileListAdapter;

import app.util2.DisplayUtils;
import app.util2.PreferenceHelper;
import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

import app.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

@Route(path = "/file/upload")
public class UploadFileActivity extends BaseActivity<TabListBinding> implements View.OnClickListener, FileListAdapter.FileClickListener {
    List<FileInfo> displayedFiles = new ArrayList<>();
    private FileListAdapter adapter;
    private int currentTab;
    /**
     * String resources for the three tabs in order; each index matches a switch case in
     * onTabSelected.
     */
    private int[] tabTitleResIds = {R.string.tab_local_files, R.string.tab_apk_files, R.string.tab_browse};

    List<FileInfo> localFiles = new ArrayList<>();

    List<FileInfo> apkFiles = new ArrayList<>();

    List<FileInfo> browseFiles = new ArrayList<>();

    /**
     * Directories opened in the browse tab, newest on top; the back entry pops it to find the
     * folder to return to.
     */
    Stack<FileInfo> pathStack = new Stack<>();

    final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Preference flag recording that permissions were requested once, which switches later prompts
     * to the settings dialog.
     */
    String permissionPrefKey = "isFirst_PERMISSION";

    private boolean hasAllPermissions() {
        for (String permission : requiredPermissions) {
            // Every permission in the array must be granted; the first missing one ends the check.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private String deviceId;

    private void requestPermissions() {
        // Set before launching, so a refusal leads loadData to offer app settings next time.
        PreferenceHelper.getInstance().putBoolean(permissionPrefKey, true);
        permissionLauncher.launch(requiredPermissions);
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    boolean isLoading;

    private void onPermissionResult(Map<String, Boolean> permissions) {
        // Any denied entry clears the flag; an empty result map counts as granted and loads the
        // files.
        int allGranted = 1;
        Set<String> keys = permissions.keySet();

        for (String key : keys) {
            if (!permissions.get(key)) {
                allGranted = 0;
            }
        }
        if (allGranted != 0) {
            loadFiles();
        }
    }

    public static void start(Context context, String deviceId) {
        // A null id shows a toast and starts nothing; a non-null id must be numeric text, because
        // the upload buttons parse it with Integer.valueOf.
        if (deviceId == null) {
            ToastNotifier.INSTANCE.show(context, context.getString(R.string.no_device_selected));
            return;
        }
        Intent intent = new Intent(context, UploadFileActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }


    private void showFiles(List<FileInfo> files) {
        // Clears every check mark first, so a selection never carries across tabs or reloads.
        for (FileInfo fileInfo : files) {
            fileInfo.setChecked(false);
        }

        // displayedFiles is the adapter's own list, so it is refilled in place before notifying.
        displayedFiles.clear();
        displayedFiles.addAll(files);
        adapter.notifyDataSetChanged();
    }

    ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    public void onOpenDirectory(FileInfo fileInfo) {

        browseFiles.clear();
        // Back pops the folder last opened and lists its parent: after opening /sdcard/A, back
        // pops A and shows /sdcard. Any other directory is pushed and then listed.
        if (FileInfo.BACK.equals(fileInfo.getName())) {
            FileInfo popFile = pathStack.pop();
            File parentFile = new File(popFile.getPath());
            browseFiles.addAll(FileUtil.listFiles(parentFile.getParentFile()));
        } else {
            pathStack.push(fileInfo);
            browseFiles.addAll(FileUtil.listFilesByPath(fileInfo.getPath()));
        }

        showFiles(browseFiles);
    }

    @Override
    protected void initBinding() {
        binding = TabListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        deviceId = getIntent().getStringExtra("deviceId");
        if (hasAllPermissions()) {
            loadFiles();
        } else {
            // A request already made with a permission still missing leads to the settings dialog
            // instead of another request.
            if ((PreferenceHelper.getInstance().getBoolean(permissionPrefKey) && !DisplayUtils.INSTANCE.hasPermissions(requiredPermissions, this))) {
                new GoSettingsDialog(this::openAppSettings).showAsDialog(this);
            } else {
                new PermissionDialog(this::requestPermissions, 1).showAsDialog(this);
            }
        }
    }

    @Override
    protected void initView() {
        binding.back.setOnClickListener(this);
        binding.upload.setOnClickListener(this);
        binding.uploadRecord.setOnClickListener(this);

        for (int res : tabTitleResIds) {
            TabLayout.Tab tab = binding.tabLayout.newTab();

            TextView textView = new TextView(context);
            // Tabs use a fixed width from resources rather than wrapping their text.
            int width = (int) getResources().getDimension(R.dimen.tab_width);
            textView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);

            // Only the first tab starts in the selected colour, matching currentTab's starting
            // value of 0.
            if (res == tabTitleResIds[0]) {
                textView.setTextColor(getResources().getColor(R.color.tab_text_selected));
            } else {
                textView.setTextColor(getResources().getColor(R.color.tab_text_normal));
            }
            textView.setText(getString(res));

            tab.setCustomView(textView);
            binding.tabLayout.addTab(tab);
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new FileListAdapter(displayedFiles);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context));

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.tab_text_normal));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentTab is read by loadFiles to decide which tab's list it may refresh.
                int position = tab.getPosition();
                currentTab = position;

                displayedFiles.clear();
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
                // Only the APK tab switches to the empty view when its list is empty; the other
                // tabs show an empty list.
                switch (position) {
                    case 0:
                        showFiles(localFiles);
                        break;
                    case 1:
                        if (apkFiles.size() == 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            showFiles(apkFiles);
                        }
                        break;
                    case 2:
                        showFiles(browseFiles);
                        break;
                }

                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.tab_text_selected));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Folder rows call back into onOpenDirectory.
        adapter.setDirectoryOpenListener(this);

        // The AndroidX result API requires registration before the activity is started, so
        // initView has to run during creation.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);
    }

    public void loadFiles() {
        // Blocks overlapping loads, since onResume and the permission result can both start one;
        // the flag is cleared only when the installed-apps scan finishes.
        if (isLoading) {
            return;
        }

        isLoading = true;
        showLoading();
        apkFiles.clear();
        localFiles.clear();
        // Each scan maps a single item to a file list on the background scheduler set by ioToMain
        // and delivers the list on the main thread.
        addDisposable(Observable.just(1).
                map(new io.reactivex.rxjava3.functions.Function<Integer, List<FileInfo>>() {
                    @Override
                    public List<FileInfo> apply(Integer integer) throws Throwable {
                        return FileUtil.findApkFiles(context, "apk");
                    }
                })
                .compose(RxSchedulers.ioToMain())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<List<FileInfo>>() {
                    @Override
                    public void accept(List<FileInfo> fileInfos) throws Throwable {
                        apkFiles.addAll(fileInfos);
                    }
                }));

        addDisposable(Observable.just(1).
                map(new io.reactivex.rxjava3.functions.Function<Integer, List<FileInfo>>() {
                    @Override
                    public List<FileInfo> apply(Integer integer) throws Throwable {
                        return FileUtil.listInstalledApps(context);
                    }
                })
                .compose(RxSchedulers.ioToMain())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<List<FileInfo>>() {
                    @Override
                    public void accept(List<FileInfo> fileInfos) throws Throwable {
                        // Loading ends here even if the APK scan is still running; that scan only
                        // fills apkFiles, which the APK tab reads when it is selected.
                        cancelLoading();
                        isLoading = false;
                        localFiles.addAll(fileInfos);
                        // Replaces the shown list only while the local tab is selected, so a
                        // reload neither duplicates rows nor mixes them into another tab.
                        if (currentTab == 0) {
                            showFiles(localFiles);
                        }
                    }
                }));

        // Runs on the calling thread; cleared first, so each reload starts again at the storage
        // root.
        browseFiles.clear();
        pathStack.clear();
        browseFiles.addAll(FileUtil.listFiles(Environment.getExternalStorageDirectory()));
        // The folder tab shows the root again too, so its back entry never pops the emptied stack.
        if (currentTab == 2) {
            showFiles(browseFiles);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.back) {
            finish();
        } else if (id == R.id.upload) {
            // If several files are checked, the last one in list order is uploaded; with none
            // checked the tap does nothing.
            FileInfo checkedFile = null;
            for (FileInfo file : displayedFiles) {
                if (file.isChecked()) {
                    checkedFile = file;
                }
            }
            if (checkedFile == null) {
                return;
            }

            UploadFileTask task = new UploadFileTask();
            task.setDeviceId(deviceId);
            task.setFileInfo(checkedFile);
            CloudApplication.getInstance().getRepository().addTask(task);
            // deviceId is parsed as an int here, so "-1" from the home screen becomes -1.
            UploadedActivity.start(context, Integer.valueOf(deviceId));
        } else if (id == R.id.uploadRecord) {
            UploadedActivity.start(context, Integer.valueOf(deviceId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return, for example after granting permissions in settings; isLoading
        // drops calls while a load runs.
        if (DisplayUtils.INSTANCE.hasPermissions(requiredPermissions, this)) {
            loadFiles();
        }
    }
}
