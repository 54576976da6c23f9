/*
 * Robolectric tests of the app's launcher screen. Each test starts whatever activity the package's
 * launch intent names, then checks the action bar and the nine animal pictures, what a tap plays,
 * vibrates and animates, and how media players end on a new tap or on destroy. Every MediaPlayer
 * the app creates is added to a shared list in creation order, so index 0 is the first tap's
 * player, and launch must run before controller is used.
 */
package animali.fattoria.vecchia.it.egid10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The nine view ids that the launched layout must contain and show.
     */
    private static final int[] ANIMALS = {R.id.gatto, R.id.cane, R.id.gallina, R.id.maiale,
            R.id.pecora, R.id.cavallo, R.id.mucca, R.id.asino, R.id.gallo};

    /**
     * Filled by the shadow create listener; JUnit builds a fresh test instance for each test, so
     * every test starts with an empty list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by launch so that a test can later drive the activity to destroyed.
     */
    private ActivityController<Activity> controller;

    @Before
    public void giveMediaInfo() {
        // Gives every data source empty media info, so shadow players accept any source instead of
        // failing to load it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher through the package manager tests the entry the manifest declares
        // rather than a fixed class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and makes the window visible, so the views report
        // isShown as true.
        controller = Robolectric.buildActivity(launcher, intent).setup();
        return controller.get();
    }

    @Test
    public void launcherShowsNineAnimalsUnderActionBar() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) launch();

        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Vecchia Fattoria", activity.getSupportActionBar().getTitle().toString());
        for (int id : ANIMALS) {
            ImageView picture = activity.findViewById(id);
            assertTrue(picture.isShown());
            assertNotNull(picture.getDrawable());
        }
    }

    @Test
    public void tapPlaysThatAnimalsSoundVibratesAndShakes() throws Exception {
        Activity activity = launch();
        ImageView mucca = activity.findViewById(R.id.mucca);

        mucca.performClick();

        // Exactly one player means a single tap creates a single MediaPlayer.
        assertEquals(1, players.size());
        assertEquals(R.raw.mucca, shadowOf(players.get(0)).getSourceResId());
        assertEquals(State.STARTED, shadowOf(players.get(0)).getState());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertNotNull(mucca.getAnimation());
        // Only the tapped picture gets an animation; gatto stands in as an untouched neighbour.
        assertNull(activity.findViewById(R.id.gatto).getAnimation());
    }

    @Test
    public void newTapReleasesThePlayerStillPlaying() throws Exception {
        Activity activity = launch();

        activity.findViewById(R.id.gatto).performClick();
        activity.findViewById(R.id.gallo).performClick();

        assertEquals(2, players.size());
        // END is the shadow state after release, so the second tap released the first player.
        assertEquals(State.END, shadowOf(players.get(0)).getState());
        assertEquals(R.raw.gallo, shadowOf(players.get(1)).getSourceResId());
        assertEquals(State.STARTED, shadowOf(players.get(1)).getState());

        // Destroying the activity must also release the player that is still playing.
        controller.destroy();
        assertEquals(State.END, shadowOf(players.get(1)).getState());
    }
}
