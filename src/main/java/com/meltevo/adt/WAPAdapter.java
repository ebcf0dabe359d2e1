/*
 * Lists media files by their ModelStatus paths and gives each one a dialog to share, save or
 * preview it. A row tap builds the dialog. Share sends the file through a FileProvider URI with a
 * MIME type picked from the extension. Save copies the file into a folder chosen by the item's
 * type. Preview opens Images with the path and the type. After a share or a save, sharePerAds
 * advances a counter kept in shared preferences under "ALL" and records the value in
 * listenerValue. The copy helpers report results to the user only through toasts.
 */
package com.meltevo.adt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meltevo.R;
import com.meltevo.act.Images;
import com.meltevo.mdl.ModelStatus;
import com.meltevo.utl.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class WAPAdapter extends RecyclerView.Adapter<WAPAdapter.MyViewHolder> {
    public List<Observer> observers;
    private ArrayList<ModelStatus> arrayList;
    private Context acontext;
    private final String TAG = "PICTUREAdaptor";
    /**
     * Upper bound for the stored counter: values up to 6 are incremented, and any value above 6
     * resets it to 0.
     */
    private int count = 6;
    /**
     * Holds the counter value that sharePerAds last read or set, as a string.
     */
    String listenerValue = "";

    public WAPAdapter(Context context, ArrayList<ModelStatus> arrayList) {
        this.arrayList = arrayList;
        acontext = context;
        observers = new ArrayList<>();

    }

    public WAPAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_whatsapp_pictures, parent, false));
    }

    /**
     * Only the image is bound here; all click handling is set once in the holder constructor.
     */
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide
                .with(acontext)
                .load(arrayList.get(position).getFull_path())
                .into(holder.imageView);
    }

    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies a file or a whole directory into dstDir and keeps the source name. For example,
     * "/a/x.jpg" into "/d" gives "/d/x.jpg", and directory "/a/b" gives "/d/b/" with its contents.
     * Exceptions are printed and swallowed, so callers get no failure signal; a failed copy tells
     * the user.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir) {
        try {
            // The destination keeps the last name element of the source, placed under dstDir.
            File dstFile = new File(dstDir, new File(srcDir).getName());
            if (new File(srcDir).isDirectory()) {
                // list() returns null for a directory that cannot be read; the loop then throws,
                // and the catch below shows the failure toast.
                String[] children = new File(srcDir).list();
                for (String file : children) {
                    // The recursion passes dstFile as the new parent, so the directory nesting is
                    // rebuilt one level at a time.
                    copyFileOrDirectory(new File(srcDir, file).getPath(), dstFile.getPath());
                }
                return;
            }
            copyFile(new File(srcDir), dstFile);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(acontext, "Picture not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    private void copyFile(File sourceFile, File destFile) throws IOException {
        // Missing parent folders are created first, since createNewFile throws if the parent does
        // not exist; that IOException reaches the caller's catch.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            // FileOutputStream truncates an existing destination, so a file saved twice is
            // overwritten, not appended to.
            destination = new FileOutputStream(destFile).getChannel();
            // Copies source.size() bytes in one call, starting at position 0 of the destination.
            destination.transferFrom(source, 0, source.size());
            // A success toast appears for each file copied, so a directory holding three files
            // shows three toasts.
            Toast.makeText(acontext, "Picture Saved", Toast.LENGTH_SHORT).show();
            source.close();
            destination.close();
        } catch (Throwable e) {
            // If closing a channel also fails, that close error is printed in place of the first
            // one.
            Throwable error = e;
            // Both channels are closed here on failure, because the normal closes above may not
            // have run.
            try {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            } catch (Throwable closeError) {
                error = closeError;
            }
            error.printStackTrace();
            Toast.makeText(acontext, "Picture not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires a FileProvider whose authority is the package name, with a path that covers
     * location; otherwise getUriForFile throws IllegalArgumentException. The text extra carries an
     * app store link built from the package name, sent alongside the file.
     */
    public void shareVia(String type, String location) {
        File mediaFile = new File(location);
        Uri uri = FileProvider.getUriForFile(acontext, acontext.getPackageName(), mediaFile);
        Intent shr = new Intent(Intent.ACTION_SEND);
        shr.putExtra(Intent.EXTRA_STREAM, uri);
        shr.setType(type);
        shr.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + acontext.getPackageName());
        acontext.startActivity(Intent.createChooser(shr, "Share via"));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public ImageView imageView;

        /**
         * All click handling is wired once here, so it survives rebinding; each handler looks up
         * its item through getAdapterPosition at tap time instead of keeping a stored position.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.card_view_order_cancel);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(acontext);
                    dialog.setCancelable(true);
                    // The window gets a transparent background so that only the layout's own
                    // content is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // requestWindowFeature has to come before setContentView, which fixes the
                    // window's features.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dailoge);
                    LinearLayout outlet_share_info = dialog.findViewById(R.id.lout_share);
                    LinearLayout lout_save = dialog.findViewById(R.id.lout_save);
                    LinearLayout lout_preview = dialog.findViewById(R.id.lout_preview);
                    TextView txt_preview = dialog.findViewById(R.id.txt_preview);
                    TextView txt_save = dialog.findViewById(R.id.txt_save);
                    TextView txt_share = dialog.findViewById(R.id.txt_share);

                    Typeface typeface = Typeface.createFromAsset(acontext.getAssets(), "SignikaNegative-Semibold.ttf");
                    txt_preview.setTypeface(typeface);
                    txt_save.setTypeface(typeface);
                    txt_share.setTypeface(typeface);

                    outlet_share_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ModelStatus modelStatus = arrayList.get(getAdapterPosition());
                            // Only names ending in .jpg or .mp4 are shared, and endsWith matches
                            // case-sensitively; any other file skips the chooser, but the counter
                            // still advances.
                            if (modelStatus.getFull_path().endsWith(".jpg")) {
                                shareVia("image/jpg", modelStatus.getFull_path());
                            } else if (modelStatus.getFull_path().endsWith(".mp4")) {
                                shareVia("video/mp4", modelStatus.getFull_path());
                            }
                            sharePerAds();
                            dialog.dismiss();

                        }


                    });
                    lout_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ModelStatus modelStatus = arrayList.get(getAdapterPosition());
                            String tempPath = "";
                            // Types 0, 1 and 2 each map to their own folder under the storage
                            // root, and the copy goes there under the same file name.
                            if (modelStatus.getType() == 0) {
                                tempPath = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
                            } else if (modelStatus.getType() == 1) {
                                tempPath = "/storage/emulated/0/WhatsAppStatusesDir/Media/GBWhatsApp/";
                            } else if (modelStatus.getType() == 2) {
                                tempPath = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsAppBusiness/";
                            }

                            copyFileOrDirectory(modelStatus.getFull_path(), tempPath);
                            sharePerAds();
                            dialog.dismiss();

                        }
                    });
                    lout_preview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ModelStatus modelStatus = arrayList.get(getAdapterPosition());

                            Intent intent = new Intent(acontext, Images.class);
                            intent.putExtra("image", modelStatus.getFull_path());
                            // The type is sent as a string, so type 2 becomes "2"; "atype" is
                            // always "1" from this screen.
                            intent.putExtra("type", modelStatus.getType() + "");
                            intent.putExtra("atype", "1");
                            acontext.startActivity(intent);
                            dialog.dismiss();

                        }
                    });

                    // A new dialog is built on every row tap; it closes after any of the three
                    // actions, or when the user cancels it.
                    dialog.show();
                }
            });
        }
    }

    public void allSharedPreference(int i) {
        // The counter is stored as a string under "ALL", and commit writes synchronously.
        SharedPreferences.Editor editor = acontext.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE).edit();
        editor.putString("ALL", String.valueOf(i));
        editor.commit();
    }

    /**
     * Counter steps: with no stored value, 1 is written; a stored 3 becomes 4; a stored 6 becomes
     * 7; a stored 7 is above count, so 0 is written while listenerValue keeps "7". Once set, the
     * stored value cycles from 0 to 7. Config.getALLState must return a number string whenever it
     * is not empty, or parseInt throws.
     */
    public void sharePerAds() {
        int allValue;
        if (Config.getALLState(acontext).length() > 0) {
            allValue = Integer.parseInt(Config.getALLState(acontext));
            if (allValue > count) {
                allSharedPreference(0);
            } else {
                allValue++;
                allSharedPreference(allValue);
            }
        } else {
            allValue = 1;
            allSharedPreference(allValue);
        }
        listenerValue = String.valueOf(allValue);
    }


}
