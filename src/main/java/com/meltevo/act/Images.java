/*
 * Shows one saved or found status file full screen, loaded with Glide from the "image" extra, and
 * lets the user copy it into a status folder, share it, or delete it. The "type" extra picks the
 * copy folder and the "atype" extra picks whether delete or download is shown. Every button
 * handler reads image_path, which is set once in onCreate. Opening the screen and each download or
 * share also advance a counter kept in shared preferences through sharePerAds, which wraps back to
 * 0 once it passes count.
 */
package com.meltevo.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.meltevo.R;
import com.meltevo.utl.Ads;
import com.meltevo.utl.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

public class Images extends AppCompatActivity {
    ImageView imageView;
    public ArrayList observers;
    String atype = "";
    public LinearLayout btn_share;
    /**
     * Ceiling for the counter in sharePerAds: a stored value above 6 resets it to 0.
     */
    public int count = 6;
    public ImageView img_btn_share;
    ImageView img_btn_delete;
    public ImageButton img_btn_download;
    RelativeLayout lout_back;
    /**
     * Full path of the shown file, taken from the "image" extra; the download, share and delete
     * handlers all act on it.
     */
    String image_path = "";
    String listenerValue = "";
    String package_name = "";
    /**
     * Copy destination folder; it stays "" unless type is "0".
     */
    String path = "";
    String type = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_images);
        this.imageView = findViewById(R.id.imageView);
        this.img_btn_delete = findViewById(R.id.img_btn_delete);
        this.lout_back = findViewById(R.id.lout_back);
        this.observers = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when an extra is absent, so the Glide load is guarded on
            // image_path.
            this.image_path = intent.getStringExtra("image");
            this.type = intent.getStringExtra("type");

            this.atype = intent.getStringExtra("atype");
            if (this.image_path != null) {
                Glide.with(this).load(this.image_path).into(this.imageView);
            }
        }
        Ads.initNativeBanner(this, findViewById(R.id.native_banner_ad_container));
        this.lout_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Images.this.finish();
            }
        });
        // Only type "0" sets a destination and a package name; with any other value path stays "",
        // and the copy target is then built from an empty parent.
        if (this.type.equals("0")) {
            this.path = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
            this.package_name = "com.whatsapp";
        }
        this.img_btn_download = findViewById(R.id.img_btn_download);
        this.img_btn_download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies the file into path under its own name, then advances the counter whether
                // or not the copy worked.
                Images.this.copyFileOrDirectory(Images.this.image_path, Images.this.path);
                Images.this.sharePerAds();
            }
        });
        this.btn_share = findViewById(R.id.btn_share);
        this.btn_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The MIME type is chosen from the extension; a file ending in neither ".jpg" nor
                // ".mp4" is not shared, but the counter still advances.
                if (Images.this.image_path.endsWith(".jpg")) {
                    Images.this.shareVia("image/jpg", Images.this.image_path);
                } else if (Images.this.image_path.endsWith(".mp4")) {
                    Images.this.shareVia("video/mp4", Images.this.image_path);
                }
                Images.this.sharePerAds();
            }
        });
        this.img_btn_share = findViewById(R.id.img_btn_share);
        this.img_btn_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Images.this.image_path.endsWith(".jpg")) {
                    Images.this.shareVia("image/jpg", Images.this.image_path);
                } else if (Images.this.image_path.endsWith(".mp4")) {
                    Images.this.shareVia("video/mp4", Images.this.image_path);
                }
                Images.this.sharePerAds();
            }
        });
        this.img_btn_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The result of delete() is ignored, so the screen closes even when the file was
                // not removed.
                new File(Images.this.image_path).delete();
                Images.this.finish();
            }
        });
        // atype "0" (already saved) shows delete and hides download; "1" does the reverse. Each
        // button shows and hides with its frame, so its word goes with it. Other values keep the
        // layout's own visibility.
        if (this.atype.equals("0")) {
            ((View) this.img_btn_delete.getParent()).setVisibility(View.VISIBLE);
            ((View) this.img_btn_download.getParent()).setVisibility(View.GONE);
        } else if (this.atype.equals("1")) {
            ((View) this.img_btn_delete.getParent()).setVisibility(View.GONE);
            ((View) this.img_btn_download.getParent()).setVisibility(View.VISIBLE);
        }
        // Opening the screen counts once, so a view followed by a share advances the counter
        // twice.
        sharePerAds();
    }

    /**
     * Copies a file, or a directory recursively, to dstDir/<name of src>. Below API 19 a directory
     * copies nothing. Every exception, including a null listing, is caught, printed and told.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir) {
        try {
            File src = new File(srcDir);
            // The target is dstDir plus the source's own name, and a directory passes that target
            // as the next dstDir, so the tree is mirrored; e.g. folder /a/b holding c.jpg copied
            // to /d gives /d/b/c.jpg.
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    for (String name : Objects.requireNonNull(src.list())) {
                        copyFileOrDirectory(new File(src, name).getPath(), dst.getPath());
                    }
                }
                return;
            }
            copyFile(src, dst);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Picture not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    public void copyFile(File src, File dst) throws IOException {
        // Missing parent folders are created only on API 19 and up; below that, a missing folder
        // makes the stream open fail inside the try.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !Objects.requireNonNull(dst.getParentFile()).exists()) {
            dst.getParentFile().mkdirs();
        }
        if (!dst.exists()) {
            // An existing target is kept, and FileOutputStream then truncates it, so the copy
            // overwrites it.
            dst.createNewFile();
        }
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(dst).getChannel()) {
            // Copies inChannel.size() bytes starting at position 0 of the target; the toast fires
            // per file, so a directory copy shows one toast per file.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            Toast.makeText(getApplicationContext(), "Picture Saved", Toast.LENGTH_SHORT).show();
        } catch (Throwable th) {
            th.printStackTrace();
            Toast.makeText(getApplicationContext(), "Picture not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareVia(String type, String filepath) {
        File imagefile = new File(filepath);
        // The package name is used as the FileProvider authority, so the manifest provider must
        // declare that authority and cover this path, or getUriForFile throws
        // IllegalArgumentException.
        Uri fileuri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), imagefile);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, fileuri);
        share.setType(type);
        // Adds a text extra with the store page address built from this app's package name,
        // alongside the file stream.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, "Share via"));
    }

    public void allSharedPreference(int i) {
        // apply() writes in the background, so a read straight after sees the new value in memory
        // but it may not be on disk yet.
        SharedPreferences.Editor editor = getSharedPreferences("PREFRENCE", MODE_PRIVATE).edit();
        editor.putString("ALL", String.valueOf(i));
        editor.apply();
    }

    /**
     * Advances a counter: an empty stored value gives 1, a value up to count is raised by one, and
     * a value above count resets to 0. With count 6: stored "6" stores 7, then stored "7" stores
     * 0. listenerValue takes the value before any reset, so in the last case it is "7".
     */
    public void sharePerAds() {
        int allValue;
        if (Config.getALLState(this).length() > 0) {
            allValue = Integer.parseInt(Config.getALLState(this));
            if (allValue > this.count) {
                allSharedPreference(0);
            } else {
                allValue++;
                allSharedPreference(allValue);
            }
        } else {
            allValue = 1;
            allSharedPreference(1);
        }
        this.listenerValue = String.valueOf(allValue);
    }

    public void shareViaWhatsApp(String type, String filepath, String package_name) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that case ends in the toast; setPackage limits the chooser to that one package.
            getPackageManager().getPackageInfo(package_name, PackageManager.GET_META_DATA);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filepath)));
            shareIntent.setPackage(package_name);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }
}
