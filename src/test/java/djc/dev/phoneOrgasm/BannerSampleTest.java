/*
 * Drives BannerSample under Robolectric by feeding it accelerometer readings and advancing the
 * main looper 16 ms per frame, then checks its scene number, textures, track, sound pool, vibrator
 * and banner. launch runs before every test: it registers an accelerometer, makes every media
 * source report a 54000 ms track, and brings the activity up through the package's launch intent.
 * The tests share the frames, shake and assertScene helpers. Scenes 0 to 3 pair with the ids
 * face3/start, face4/chake, face2/ey and face1/end, and the tests only reach them in that order of
 * play: start, shaken, quiet, end.
 */
package djc.dev.phoneOrgasm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdView;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import min3d.core.Scene;

/** Runs each feature of BannerSample from the app's start, one frame being 16 ms of the main looper. */
@RunWith(RobolectricTestRunner.class)
public class BannerSampleTest {
    /**
     * The duration every media source reports (set in launch); it has to exceed 53000 for the
     * end-screen test to get past 53 s.
     */
    private static final int TRACK_MILLIS = 54000;

    private SensorManager sensorManager;
    private ActivityController<BannerSample> controller;
    private BannerSample app;
    /**
     * JUnit builds a new instance for each test, so every test's first shake sends +20 and each
     * later one flips the sign again.
     */
    private float shakeX = -20;

    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Added before setup so the sensor exists when the activity registers its listener; pause
        // and resume tests check that registration.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Reduces each file descriptor to a string of its offset, so the player's data source can
        // be rebuilt from an asset's start offset alone, as the launch test does with pop.mp3.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        // Every source reports 54000 ms of audio and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0));
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Launching through the package's launch intent also checks that BannerSample is the
        // manifest's launcher activity.
        assertEquals(BannerSample.class.getName(), start.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so RendererActivity's onResume
        // has already built the scene and posted the first frame.
        controller = Robolectric.buildActivity(BannerSample.class, start).setup();
        app = controller.get();
    }

    private void frames(int count) {
        // Moves the paused main looper's clock and runs every task that falls due, including each
        // repost of the frame runnable; frames(5) covers 80 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    private void accelerate(int sensorType, float x) {
        // One reading goes to every listener, x on the first axis and 0 on the other two; the
        // sensor type set here is what lets the app ignore a gyroscope reading.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(sensorType))
                .setValues(new float[] {x, 0, 0}).build());
    }

    /** A reading that swings the filtered y by more than 2.31 from the last one. */
    private void shake() {
        // Flipping the sign puts each reading 40 away from the one before, however many shakes a
        // test sends.
        shakeX = -shakeX;
        accelerate(Sensor.TYPE_ACCELEROMETER, shakeX);
    }

    private AdView banner() {
        // The banner is expected as the first child of linearLayout; the cast fails if anything
        // else sits there.
        return (AdView) ((ViewGroup) app.findViewById(R.id.linearLayout)).getChildAt(0);
    }

    private void assertScene(int scene, String background, String text) {
        assertEquals(scene, app.myScene);
        // ids keeps the order textures were added in, so the text object must hold its text
        // texture first and "alpha" second.
        assertEquals(Arrays.asList(background), app._bg.textures().ids());
        assertEquals(Arrays.asList(text, "alpha"), app.text.textures().ids());
    }

    private List<ShadowSoundPool.Playback> soundsPlayed(SoundPool pool) {
        // ShadowSoundPool keeps its playback list in a private field, so it is read by name
        // through reflection.
        return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
    }

    private void playToSceneThree() {
        // Ends on reaching scene 3 or after 200 rounds, 96000 ms of clock, far past the 54000 ms
        // track; a shake every 30 frames comes well before the 45 quiet frames after which another
        // test finds the track paused.
        for (int i = 0; i < 200 && app.myScene != 3; i++) { // 30 frames are 480 ms
            shake();
            frames(30);
        }
    }

    @Test
    public void launchShowsStartScreenWithBannerAndPausedTrack() throws IOException {
        assertEquals(1, ((ViewGroup) app.findViewById(R.id.gl)).getChildCount());
        assertTrue(banner().isReady());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.getRequestedOrientation());
        assertTrue((app.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(6, app.scene.children().size());
        assertFalse(app.buttonReset.isVisible());
        assertScene(0, "face3", "start");
        assertFalse(app.mediaPlayer.isPlaying());
        // The asset's start offset is the only thing the transform in launch keeps, so it alone
        // identifies pop.mp3 as the player's source.
        AssetFileDescriptor pop = app.getAssets().openFd("pop.mp3"); // pop.mp3's place in the package
        assertTrue(pop.getStartOffset() > 0);
        assertEquals(DataSource.toDataSource("offset " + pop.getStartOffset()),
                shadowOf(app.mediaPlayer).getDataSource());
        pop.close();
    }

    @Test
    public void shakeStartsTrackAndBarShrinksWithPlayback() {
        accelerate(Sensor.TYPE_ACCELEROMETER, 7); // filtered y moves by 2.1
        // A large reading from the gyroscope must not count as a shake.
        accelerate(Sensor.TYPE_GYROSCOPE, 20);
        frames(5);
        assertFalse(app.mediaPlayer.isPlaying());
        assertScene(0, "face3", "start");

        shake();
        frames(30);
        assertTrue(app.mediaPlayer.isPlaying());
        assertScene(1, "face4", "chake");
        int position = app.mediaPlayer.getCurrentPosition();
        assertTrue(position > 0);
        // Position 6625 ms gives an expected scale of 1 - 6625 / 66250 = 0.9; the tolerance of 16
        // / 66250 allows the bar to lag by one 16 ms frame.
        assertEquals(1f - position / 66250f, app.tranz.scale().x, 16 / 66250f); // up to a frame
    }

    @Test
    public void quietFramesPauseTrackAndPlayEyUntilNextShake() {
        shake();
        // 45 frames, 720 ms, with no reading pause the track and move to scene 2.
        frames(45);
        assertFalse(app.mediaPlayer.isPlaying());
        assertScene(2, "face2", "ey");
        // The ey sound waits on the quiet count, not on entering scene 2: these 105 further frames
        // still play nothing.
        frames(105);
        assertEquals(0, soundsPlayed(app.soundPool).size());
        frames(1); // the 150th frame after the shake
        assertEquals(1, soundsPlayed(app.soundPool).size());

        shake();
        // Two frames are enough for a shake to restart the track from scene 2.
        frames(2);
        assertTrue(app.mediaPlayer.isPlaying());
        assertScene(1, "face4", "chake");
    }

    @Test
    public void playingPast53sVibratesThenShowsEndScreen() {
        playToSceneThree();
        // One frame past the loop's exit the bar is already at 0 and a 300 ms vibration has
        // started.
        frames(1);
        assertTrue(app.mediaPlayer.getCurrentPosition() > 53000);
        assertEquals(0f, app.tranz.scale().x, 0f);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        // 80 more frames, 1280 ms, leave the track stopped, the text at y 0 and the reset button
        // shown.
        frames(80);
        assertFalse(app.mediaPlayer.isPlaying());
        assertScene(3, "face1", "end");
        assertEquals(0f, app.text.position().y, 0f);
        assertTrue(app.buttonReset.isVisible());
    }

    @Test
    public void touchOnEndScreenResetsToStart() {
        playToSceneThree();
        frames(80);
        // The press and the release each get their own frame, so the app sees them in separate
        // updates.
        app.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 400, 0));
        frames(1);
        app.dispatchTouchEvent(MotionEvent.obtain(0, 16, MotionEvent.ACTION_UP, 160, 400, 0));
        frames(1);
        assertScene(0, "face3", "start");
        assertFalse(app.buttonReset.isVisible());
        assertEquals(0, app.mediaPlayer.getCurrentPosition());

        shake();
        frames(2);
        assertTrue(app.mediaPlayer.isPlaying());
        assertScene(1, "face4", "chake");
        // Under 100 ms after two frames means play restarted from the beginning, not from where
        // the last run stopped.
        assertTrue(app.mediaPlayer.getCurrentPosition() < 100);
    }

    @Test
    public void pauseReleasesMediaAndResumeSetsSceneUpAgain() {
        shake();
        frames(45);
        MediaPlayer player = app.mediaPlayer;
        SoundPool pool = app.soundPool;
        Scene scene = app.scene;
        controller.pause();
        // END is the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(shadowOf(sensorManager).hasListener(app));
        frames(10); // a frame on the released player would throw

        controller.resume();
        frames(1);
        assertFalse(app.mediaPlayer.isPlaying());
        assertTrue(shadowOf(sensorManager).hasListener(app));
        // Resume builds a new scene, player and pool, yet the scene number stays at 2 and the same
        // textures come back.
        assertNotSame(scene, app.scene);
        assertNotSame(player, app.mediaPlayer);
        assertNotSame(pool, app.soundPool);
        assertScene(2, "face2", "ey");
        shake();
        frames(2);
        assertTrue(app.mediaPlayer.isPlaying());
        assertScene(1, "face4", "chake");

        // Only the full shutdown clears the banner's request, so isReady is true until this point.
        controller.pause().stop().destroy();
        assertFalse(banner().isReady());
    }
}
