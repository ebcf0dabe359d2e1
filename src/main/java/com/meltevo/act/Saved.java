/*
 * Lists the files in a fixed status folder as a 3-column grid, rebuilt on start and on each swipe
 * refresh. loadData lists the folder, keeps jpg, gif and mp4 names in a background task, then on
 * the main thread shows a message if none were kept and sets a new WASSTAdaptor over the list.
 * When the folder does not exist, only the message is shown.
 */
package com.meltevo.act;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meltevo.R;
import com.meltevo.adt.WASSTAdaptor;
import com.meltevo.mdl.ModelStatus;

import java.io.File;
import java.util.ArrayList;

public class Saved extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    ArrayList<ModelStatus> data;
    RelativeLayout lout_back;
    RelativeLayout lout_delete;
    RelativeLayout lout_share;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView rv;
    TextView textView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saved);
        this.lout_delete = findViewById(R.id.lout_delete);
        this.lout_back = findViewById(R.id.lout_back);
        this.lout_share = findViewById(R.id.lout_share);
        this.rv = findViewById(R.id.rv_status);
        this.mSwipeRefreshLayout = findViewById(R.id.contentView);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        this.textView = findViewById(R.id.textView);
        // Fixed size lets the list skip re-measuring itself when its items change.
        this.rv.setHasFixedSize(true);
        loadData();
        this.lout_back.setOnClickListener(v -> finish());
    }

    public void loadData() {
        // Each load fills its own list, so an earlier load still running adds nothing to it.
        final ArrayList<ModelStatus> data = new ArrayList<>();
        this.data = data;
        // A fixed folder path, the same one the file viewer copies into when its type is "0".
        final File f = new File("/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/");
        if (f.exists()) {
            // The folder is listed on the main thread; listFiles gives null when it cannot be
            // read, and the background step then adds nothing.
            final File[] files = f.listFiles();
            new AsyncTask<Void, Void, Void>() {
                public Void doInBackground(Void... params) {
                    if (files != null) {
                        for (int j = 0; j < files.length; j++) {
                            // ".jpg" and ".mp4" need the dot but "gif" does not, so any name
                            // ending in those three letters is kept.
                            if (files[j].getName().endsWith(".jpg") || files[j].getName().endsWith("gif") || files[j].getName().endsWith(".mp4")) {
                                // The title drops the last four characters, e.g. "abc.mp4" becomes
                                // "abc". data is filled in the background and read only in
                                // onPostExecute on the main thread.
                                data.add(new ModelStatus(files[j].getAbsolutePath(), files[j].getName().substring(0, files[j].getName().length() - 4), 0, false));
                            }
                        }
                    }
                    return null;
                }

                public void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // The message is only ever made visible here; a later load that finds files
                    // does not hide it.
                    if (data.isEmpty()) {
                        Saved.this.textView.setVisibility(View.VISIBLE);
                        Saved.this.textView.setText("No Status Available Check Out some Status & come back again...");
                    }
                    // A new adapter and grid layout manager are set on every load, replacing those
                    // from the last refresh.
                    Saved.this.rv.setAdapter(new WASSTAdaptor(Saved.this.getApplicationContext(), data, Saved.this));
                    Saved.this.rv.setLayoutManager(new GridLayoutManager(Saved.this.getApplicationContext(), 3));
                }
            }.execute();
        } else {
            this.textView.setVisibility(View.VISIBLE);
            this.textView.setText("No Status Available \n Check Out some Status & come back again...");
        }
        // This runs right after the task starts, so the refresh spinner stops before the
        // background scan is done.
        refreshItems();
    }

    public void onRefresh() {
        // A swipe reloads the whole folder from scratch.
        loadData();
    }

    public void refreshItems() {
        onItemsLoadComplete();
    }

    public void onItemsLoadComplete() {
        this.mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onBackPressed() {
        finish();
    }
}
