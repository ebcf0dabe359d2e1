/*
 * Test support for Robolectric. backend starts one BackendServer on a catalogue written to a temp
 * folder; useBackend points Config at it and resets the storage statics that tests would otherwise
 * share. Tests call useBackend before building an activity, step through screens with nextStarted
 * or follow, and use waitFor to let network and player threads finish. video builds the
 * VideoModell that a list hands the player, and statusFile and removeStatusFolders put files into
 * and out of the fixed status folders.
 */
package com.meltevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import cn.jzvd.Jzvd;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltevo.mdl.VideoModell;
import com.meltevo.utl.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the backend replacement on a small catalogue of their own, and running the
 * main looper while the server and the app's background threads answer.
 */
public class AppHarness {
    /**
     * Static, so the server and its catalogue are made once and shared by every test in the same
     * JVM.
     */
    private static BackendServer backend;

    /**
     * Categories 1 "Love" and 2 "Sad"; videos 1-7 are Love, 8-12 Sad. Video i is titled "Video i",
     * has i * 10 views and 130 - i * 10 downloads, was made on day i, and plays media/clip.mp4.
     */
    public static BackendServer backend() throws Exception {
        // The first caller builds the catalogue and starts the server; later callers get the same
        // server.
        if (backend == null) {
            File dir = Files.createTempDirectory("backend").toFile();
            File media = new File(dir, "media");
            media.mkdirs();
            // The clip is 2048 zero bytes. Playback state comes from the media info that
            // reachPlaying registers, not from the file's content.
            Files.write(new File(media, "clip.mp4").toPath(), new byte[2048]);
            JsonObject catalogue = new JsonObject();
            JsonArray categories = new JsonArray();
            String[] names = {"Love", "Sad"};
            for (int id = 1; id <= 2; id++) {
                JsonObject category = new JsonObject();
                category.addProperty("category_id", id);
                category.addProperty("category_name", names[id - 1]);
                categories.add(category);
            }
            JsonArray videos = new JsonArray();
            for (int i = 1; i <= 12; i++) {
                JsonObject video = new JsonObject();
                video.addProperty("video_Id", String.valueOf(i));
                // Ids 1 to 7 go to category "1" and 8 to 12 to category "2", so video 8 is the
                // first Sad one.
                video.addProperty("category_Id", i <= 7 ? "1" : "2");
                video.addProperty("video_title", "Video " + i);
                video.addProperty("video_url", "clip.mp4");
                video.addProperty("video_thumb", "thumb.png");
                // Views rise and downloads fall as i grows. Video 1 has 10 views and 120
                // downloads, video 12 has 120 views and 10 downloads, so sorting by the two gives
                // opposite orders.
                video.addProperty("video_view", String.valueOf(i * 10));
                video.addProperty("video_download", String.valueOf(130 - i * 10));
                video.addProperty("video_like", "1");
                // The day is padded to two digits, so the dates sort as text in id order.
                video.addProperty("created", String.format("2026-01-%02d", i));
                videos.add(video);
            }
            catalogue.add("categories", categories);
            catalogue.add("videos", videos);
            File file = new File(dir, "catalogue.json");
            Files.write(file.toPath(), catalogue.toString().getBytes());
            // Tests read the address back through baseUrl rather than building it themselves.
            backend = BackendServer.start(file, media, 0);
        }
        return backend;
    }

    /**
     * Points the app at the backend replacement, as the splash does, with no category chosen, on
     * a device where the user has allowed storage access.
     */
    public static void useBackend() throws Exception {
        // Granted before any activity is built, so screens that check storage access find it
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Config.URL = backend().baseUrl();
        // Config is static, so a category chosen in an earlier test would otherwise carry over.
        Config.CategoryID = null;
        // Robolectric gives each test its own external storage but keeps the statics that hold
        // the storage of an earlier test: the app's folder and FileProvider's roots.
        Config.video_folder_path = new File(Environment.getExternalStorageDirectory(), "Video Status").getPath();
        // FileProvider keeps its resolved roots in the private static sCache. Clearing it by
        // reflection makes FileProvider resolve the current test's storage again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Video i of the catalogue, as the lists hand it to the player; its url names i, so each
     * plays as its own.
     */
    public static VideoModell video(int i) throws Exception {
        VideoModell video = new VideoModell();
        video.setVideo_Id(String.valueOf(i));
        video.setVideo_title("Video " + i);
        // The "?v=" query leaves the served file the same but makes each url distinct, so
        // ShadowMediaPlayer's media info, which is looked up by data source, and the player can
        // tell the videos apart.
        video.setVideo_url(backend().baseUrl() + "media/clip.mp4?v=" + i);
        video.setVideo_thumb(backend().baseUrl() + "media/thumb.png");
        video.setVideo_view(String.valueOf(i * 10));
        video.setVideo_download(String.valueOf(130 - i * 10));
        video.setVideo_like("1");
        return video;
    }

    /**
     * Brings the player that is started to its playing state: Robolectric's media player gets a
     * duration for its url, and the surface that a device would give appears.
     */
    public static void reachPlaying() {
        // Works on the player Jzvd marks as current, so a video must already have been started;
        // otherwise this is null.
        Jzvd player = Jzvd.CURRENT_JZVD;
        // A 5000 ms duration with no preparation delay. At 1 ms the info a device sends when the
        // first frame renders is raised.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 0);
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.jzDataSource.getCurrentUrl().toString()), info);
        // Robolectric gives no real surface, so the callback a texture view would make is called
        // by hand with a 100 by 100 texture.
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        waitFor(() -> {
            // The media interface runs the media player on its own handler thread. Idling that
            // looper on each round of waitFor delivers the prepare and start events until the
            // state becomes playing.
            shadowOf(player.mediaInterface.mMediaHandlerThread.getLooper()).idle();
            return player.state == Jzvd.STATE_PLAYING;
        });
    }

    /**
     * Waits for the app to start an activity and returns its intent.
     */
    public static Intent nextStarted() {
        // Peeking first waits without taking the intent off the queue. getNextStartedActivity then
        // removes it, so each call returns the next start in order.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper, giving real time to the server and the background threads, until done.
     */
    public static void waitFor(BooleanSupplier done) {
        // A fixed 15 second limit, so a condition that never holds fails with "timed out" instead
        // of hanging the run.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs 100 ms of main-looper time, including delayed posts, and the short
            // real sleep lets the server and background threads move on. The condition is checked
            // before the first round, so one that already holds returns at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A file under /storage/emulated/0, the fixed root of the status folders; removeStatusFolders
     * takes the folders away again.
     */
    public static File statusFile(String path) throws Exception {
        // The root is written out because the status folders are absolute paths and do not depend
        // on Robolectric's external storage.
        File file = new File("/storage/emulated/0", path);
        file.getParentFile().mkdirs();
        // Each file holds its own path as bytes, so no two files have the same content.
        Files.write(file.toPath(), path.getBytes());
        return file;
    }

    public static void removeStatusFolders() throws Exception {
        // WhatsAppStatusesDir is cleared along with the three scanned app folders.
        for (String folder : new String[]{"WhatsApp", "GBWhatsApp", "WhatsApp Business", "WhatsAppStatusesDir"}) {
            File root = new File("/storage/emulated/0", folder);
            if (root.exists()) {
                // Paths sorted in reverse put every entry ahead of its parent, so each folder is
                // already empty when it is deleted.
                Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    public static int count(RecyclerView list) {
        // Returns -1 for a list that has no adapter yet, such as before the server has answered,
        // so it is not mistaken for an empty list, which gives 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Waits for the app to start an activity, then opens it, as Android would, after checking its class.
     */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        // Compares class names, so starting the wrong screen fails here with both names in the
        // message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the recorded intent, as a
        // real start would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
