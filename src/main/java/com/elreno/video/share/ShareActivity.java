package com.elreno.video.share;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elreno.video.model.ShowingUrlItem;

import java.util.ArrayList;
import java.util.List;

import app.player.ApiService;
import app.util2.ClipboardHelper;
import app.util2.RxSchedulers;
import app.util2.ToastNotifier;
import di.ApiClient;
import net.sydalor.ApiObserver;
import sharelist.ShareActionListener;
import sharelist.ShareAdapter;

/**
 * The share records: each link with its share time and expiry; live ones (status 2) can be
 * cancelled or copied again.
 */
public class ShareActivity extends AppCompatActivity implements ShareActionListener {

    /**
     * pos in the click callbacks is an index into items. Change items only on the main thread, and
     * notify the adapter afterwards.
     */
    final ArrayList<ShowingUrlItem> items = new ArrayList<>();
    ShareAdapter adapter;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Share records");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyText = new TextView(this);
        root.addView(emptyText);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareAdapter(items, this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The list loads once on create and again after each cancel.
        load();
    }

    void load() {
        // Only the records returned by this one request are shown.
        ApiClient.INSTANCE.create(ApiService.class).getShareList(1, 100)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<List<ShowingUrlItem>>() {
                    @Override
                    public void onSuccess(List<ShowingUrlItem> list) {
                        // A reload replaces the whole list instead of merging, so cancelled links
                        // drop out or change status.
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty text shows only when the server returned no records.
                        emptyText.setText(items.isEmpty() ? "No share records" : "");
                    }
                });
    }

    @Override
    public void onItemShare(int pos) {
        // pos must match the list the adapter last showed.
        ClipboardHelper.INSTANCE.copy(this, items.get(pos).getShareUrl());
        ToastNotifier.INSTANCE.show(this, getString(com.elreno.cloud.R.string.shareLinkCopied));
    }

    @Override
    public void onItemCancel(int pos) {
        ApiClient.INSTANCE.create(ApiService.class).cancelShare(items.get(pos).getId())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Reloading, instead of editing items locally, shows the state the server
                        // now holds.
                        load();
                    }
                });
    }
}
