/*
 * Shows each VideoModell as a full-height row. Each row holds a looping JzvdStdd player, a Glide
 * thumbnail used both as the poster and as a circle-cropped avatar, a title, and a like button
 * backed by Database. Both share buttons start a DownloadFileAsync. It copies the video URL into
 * Config.video_folder_path while a progress dialog shows percent, then records the file in the
 * downloads table and opens a share chooser. The adapter-wide download flag, set just before each
 * task starts, decides whether the chooser targets one fixed app package or every app.
 * mProgressDialog and path are also fields shared by all tasks.
 */
package com.meltevo.adt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.meltevo.R;
import com.meltevo.db.Database;
import com.meltevo.mdl.VideoModell;
import com.meltevo.utl.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    /**
     * Read only in onPostExecute. A value of 1 targets the fixed app package, and any other value
     * uses the general chooser.
     */
    int download = 0;
    public Context context;
    ArrayList<VideoModell> arrayList;
    Database database;
    public ProgressDialog mProgressDialog;
    public String path;

    public RecyclerViewAdapter(Context context, ArrayList<VideoModell> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        database = new Database(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_video_listing, parent, false));

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind builds a fresh data source from this item's URL and title, so a recycled
        // player is set up for the new video.
        final JZDataSource jzDataSource = new JZDataSource
                (arrayList.get(position).getVideo_url(), arrayList.get(position).getVideo_title());
        jzDataSource.looping = true;
        holder.jzvdStd.setUp(jzDataSource, JzvdStd.SCREEN_NORMAL);

        Glide.with(holder.jzvdStd.getContext())
                .load(arrayList.get(position).getVideo_thumb())
                .into(holder.jzvdStd.posterImageView);


        // Registers the row's play-state image, so the player spins it while playing.
        holder.jzvdStd.RotatePlayImg(holder.img_state_play);
        Glide.with(holder.jzvdStd.getContext())
                .load(arrayList.get(position).getVideo_thumb())
                .circleCrop().into(holder.iv_avatar);

        // Each share button sets the flag and then starts a download of this position. The flag is
        // read only when the task finishes.
        holder.txt_share.setOnClickListener(view -> {
            download = 0;
            startDownload(position);
        });

        holder.img_whatsapp.setOnClickListener(view -> {

            download = 1;
            startDownload(position);

        });

        // Works the same way as the toggle in HMAdpater, except that no notify call follows an
        // insert, so only this icon changes.
        holder.img_like.setOnClickListener(view -> {

            if (database.CheckLikedVideo(arrayList.get(position).getVideo_Id())) {

                database.onRemoveFavourite(arrayList.get(position).getVideo_Id());
                holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));

            } else {
                database.InserLikedVideo(arrayList.get(position).getVideo_Id(), arrayList.get(position).getVideo_url(),
                        arrayList.get(position).getVideo_thumb(), arrayList.get(position).getVideo_view(), arrayList.get(position).getVideo_download(), arrayList.get(position).getVideo_like(), arrayList.get(position).getVideo_title());

                holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
            }


        });


        // Both branches set an icon, so a recycled row never keeps the previous item's heart.
        if (database.CheckLikedVideo(arrayList.get(position).getVideo_Id())) {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        } else {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }
        holder.txt_title.setText(arrayList.get(position).getVideo_title());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * jzvdStd is a JzvdStdd, so every row's player gets the rotation and hidden-control behaviour.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        JzvdStdd jzvdStd;
        ImageView img_state_play;
        ImageView iv_avatar, img_like, img_whatsapp, txt_share;
        TextView txt_title;

        public MyViewHolder(View itemView) {
            super(itemView);

            jzvdStd = itemView.findViewById(R.id.videoplayer);
            img_state_play = itemView.findViewById(R.id.img_state_play);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            img_like = itemView.findViewById(R.id.img_like);
            img_whatsapp = itemView.findViewById(R.id.img_whatsapp);
            txt_share = itemView.findViewById(R.id.txt_share);
            txt_title = itemView.findViewById(R.id.txt_title);

        }
    }


    /**
     * A new task is made for every tap, because an AsyncTask instance can be executed only once.
     */
    public void startDownload(int position) {
        RecyclerViewAdapter.DownloadFileAsync downloadFileAsync = new RecyclerViewAdapter.DownloadFileAsync(position);
        downloadFileAsync.execute(position);
    }


    /**
     * The String result carries the saved file path, and the String progress value carries the
     * percent text.
     */
    class DownloadFileAsync extends AsyncTask<Integer, String, String> {
        File file;
        int position;

        DownloadFileAsync(int position) {
            this.position = position;
        }

        @Override
        protected String doInBackground(Integer... message) {

            try {

                // The first connection supplies only the content length for the progress bar;
                // url.openStream below opens the stream that is actually read.
                URL url = new URL(arrayList.get(position).getVideo_url());
                URLConnection conection = url.openConnection();
                conection.connect();
                // This is -1 when the server sends no length.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                File folder = new File(Config.video_folder_path);
                // mkdir creates only the last folder. If its parent is missing, the
                // FileOutputStream below throws, the inner catch clears file, and the result is
                // null.
                if (!folder.exists()) {
                    folder.mkdir();
                }
                // The name comes from the video id, so downloading the same video again overwrites
                // the same file.
                file = new File(folder, arrayList.get(position).getVideo_Id() + "..mp4");
                path = input + "/" + arrayList.get(position).getVideo_Id() + ".mp4";
                try (FileOutputStream output = new FileOutputStream(file)) {
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        try {
                            // total is a long, so total * 100 cannot overflow. Example: 51,200 of
                            // 102,400 bytes gives 5,120,000 / 102,400 = 50. A server that sends no
                            // length (-1) gives no percentage.
                            if (lenghtOfFile > 0) {
                                String myprogress = "" + (int) ((total * 100) / lenghtOfFile);
                                publishProgress(myprogress);
                            }
                            output.write(data, 0, count);

                        } catch (Exception e) {
                            // A failed write leaves no whole file.
                            file = null;
                            e.printStackTrace();

                        }
                    }

                    output.flush();
                    output.close();
                } catch (Exception e) {
                    // A failed copy leaves no whole file, so no path is returned.
                    file = null;
                    e.printStackTrace();
                } finally {
                    // Closed in finally so that the network stream is released whether the copy
                    // finished or failed.
                    input.close();
                }


            } catch (Exception e) {
                file = null;
                e.printStackTrace();
            }
            // The result is passed to onPostExecute, which runs on the UI thread.
            return file != null ? file.getAbsolutePath() : null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread before doInBackground runs. It cannot be cancelled, so it
            // stays up until onPostExecute dismisses it, and the horizontal style shows the bar
            // that onProgressUpdate fills.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Downloading Video..");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        public void onProgressUpdate(String... progress) {

            // Receives the percent text published in doInBackground; for example, "50" fills the
            // bar halfway.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

        }


        @Override
        public void onPostExecute(String filePath) {

            // A written file is recorded once in the downloads table, with the file as its video.
            VideoModell video = arrayList.get(position);
            if (filePath != null && !database.Checkdownload(video.getVideo_Id())) {
                database.InsertDownloadVideo(video.getVideo_Id(), filePath, video.getVideo_thumb(), video.getVideo_view(),
                        video.getVideo_download(), video.getVideo_like(), video.getVideo_title());
            }
            // A null result from doInBackground means the download failed.
            if (filePath == null) {
                Toast.makeText(context, "something wrong..", Toast.LENGTH_SHORT).show();

            } else if (download == 1) {
                // FileProvider turns the file into a content URI. The authority is the package
                // name, so a provider with that authority, and a path covering the video folder,
                // must be declared for this call to succeed.
                Uri uri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName(),
                        file);


                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("video/*");
                // setPackage limits this send to a single app package.
                whatsappIntent.setPackage("com.whatsapp");
                // Lets the receiving app read the content URI for this share.
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The text extra adds this app's store page address, built from its package name.
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                context.startActivity(Intent.createChooser(whatsappIntent, "Share via"));
            } else {
                Uri uri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName(),
                        file);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }


            // Dismissed last, after any chooser has been started.
            mProgressDialog.dismiss();
        }
    }

}
