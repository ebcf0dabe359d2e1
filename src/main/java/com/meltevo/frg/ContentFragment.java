/*
 * Shows a two-column grid of videos fetched page by page from VideoApi, choosing the endpoint from
 * the string passed to newInstance. onViewCreated wires up the adapter and requests page 0. Each
 * time the adapter reports the end of the list, the next page is requested, up to page 10, and a
 * placeholder row shows while it loads. Every page is appended to the one movies list, and index
 * holds the last page number requested.
 */
package com.meltevo.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.adt.VideoAdapter;
import com.meltevo.apicnl.ServiceGenerator;
import com.meltevo.apicnl.VideoApi;
import com.meltevo.mdl.VideoModel;
import com.meltevo.utl.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the list type.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Matched against "Recent" or "Popular" in any letter case; any other value makes load and
     * loadMore send no request.
     */
    private String mParam1;
    RecyclerView recyclerView;
    VideoAdapter adapter;
    List<VideoModel> movies;
    VideoApi api;
    ProgressBar progress;
    Context context;

    /**
     * Arguments go in a Bundle so the value is restored when the system recreates the fragment.
     */
    public static ContentFragment newInstance(String param1) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        recyclerView = view.findViewById(R.id.recycler_view);
        progress = view.findViewById(R.id.progress);
        recyclerView.setHasFixedSize(true);


        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));


        movies = new ArrayList<>();
        adapter = new VideoAdapter(getActivity(), movies);

        adapter.setLoadMoreListener(new VideoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page change runs in a Runnable posted to the RecyclerView's queue, after the
                // current callback has returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Load the next page, up to page 10
                        index += 1;
                        // Example: the first call raises index from 0 to 1 and loads page 1, the
                        // tenth loads page 10, and the eleventh only shows the toast, although
                        // index keeps rising.
                        if (index <= 10) {
                            loadMore(index);
                        } else {
                            Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        });
        //Add divider decoration to recycler view
        recyclerView.addItemDecoration(new VerticalLineDecorator(2));

        recyclerView.setAdapter(adapter);


        api = ServiceGenerator.createService(VideoApi.class);

        // index is still 0 here, so the first request is for page 0.
        load(index);
    }

    /**
     * Set when the fragment is constructed, so it holds 0 before onViewCreated runs, even though
     * it is declared after that method.
     */
    int index = 0;

    /**
     * Fetches the first page without a placeholder. The progress bar is hidden on a successful
     * response or on a failure; an unsuccessful status leaves it showing.
     */
    private void load(int page) {
        Call<List<VideoModel>> call = null;
        if (mParam1.equalsIgnoreCase("Recent")) {
            call = api.getRecentVideo(String.valueOf(page));
        } else if (mParam1.equalsIgnoreCase("Popular")) {
            call = api.getDownloadVideo(String.valueOf(page));
        }


        if (call != null) {
            call.enqueue(new Callback<List<VideoModel>>() {
                @Override
                public void onResponse(Call<List<VideoModel>> call, Response<List<VideoModel>> response) {
                    if (response.isSuccessful()) {
                        progress.setVisibility(View.GONE);
                        // The body is appended, not assigned, so items already in movies stay
                        // ahead of it.
                        movies.addAll(response.body());
                        adapter.notifyDataChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<VideoModel>> call, Throwable throwable) {
                    progress.setVisibility(View.GONE);
                }
            });
        }

    }

    public void loadMore(int page) {
        // A VideoModel built with "Load" is the placeholder row at the end of the list; the
        // success path and the failure path each remove the last item to take it away.
        movies.add(new VideoModel("Load"));
        adapter.notifyItemInserted(movies.size() - 1);
        Call<List<VideoModel>> call = null;
        if (mParam1.equalsIgnoreCase("Recent")) {
            call = api.getRecentVideo(String.valueOf(page));
        } else if (mParam1.equalsIgnoreCase("Popular")) {
            call = api.getDownloadVideo(String.valueOf(page));
        }


        if (call != null) {
            call.enqueue(new Callback<List<VideoModel>>() {
                @Override
                public void onResponse(Call<List<VideoModel>> call, Response<List<VideoModel>> response) {
                    if (response.isSuccessful()) {
                        movies.remove(movies.size() - 1);
                        List<VideoModel> results = response.body();
                        // An empty page marks the end: setMoreDataAvailable(false) is passed to
                        // the adapter and the user is told there is no more data.
                        if (results.size() > 0) {
                            movies.addAll(results);
                        } else {
                            adapter.setMoreDataAvailable(false);
                            Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                        }
                        adapter.notifyDataChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<VideoModel>> call, Throwable throwable) {
                    // Drops the placeholder; no further page is asked for.
                    movies.remove(movies.size() - 1);
                    // After the removal, size() equals the placeholder's old index; for example,
                    // 21 items become 20 and position 20 is reported removed.
                    adapter.notifyItemRemoved(movies.size());
                    Toast.makeText(context, "something wrong..", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
