/*
 * The screen shows nine animal images. Tapping one plays that animal's sound clip, vibrates the
 * device for 200 ms and runs a shared shake animation on the tapped image. Every tap goes through
 * playAudio, which keeps a single MediaPlayer in a field. Each new clip releases the previous
 * player before creating the next, so a new tap cuts off any sound still playing. onDestroy
 * releases whatever player is left.
 */
package animali.fattoria.vecchia.it.egid10;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class MainActivity extends AppCompatActivity {

    /**
     * Each view is looked up once in onCreate and kept so its own listener can start the animation
     * on it.
     */
    private ImageView gattoIv, caneIv, gallinaIv, maialeIv, pecoraIv, cavalloIv, muccaIv, asinoIv, galloIv;
    /**
     * This is null until the first tap. After that it holds the most recent player, which the next
     * playAudio call or onDestroy releases.
     */
    private MediaPlayer mediaPlayer = null;
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The vibrator is fetched once, and every tap handler calls vibrate(200) on it for a 200
        // millisecond pulse.
        vibrator = (Vibrator) getSystemService(MainActivity.VIBRATOR_SERVICE);


        gattoIv = findViewById(R.id.gatto);
        caneIv = findViewById(R.id.cane);
        gallinaIv = findViewById(R.id.gallina);
        maialeIv = findViewById(R.id.maiale);
        pecoraIv = findViewById(R.id.pecora);
        cavalloIv = findViewById(R.id.cavallo);
        muccaIv = findViewById(R.id.mucca);
        asinoIv = findViewById(R.id.asino);
        galloIv = findViewById(R.id.gallo);

        // The animation is loaded once and reused by all nine listeners. It is final so the
        // anonymous listeners can capture it.
        final Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        // Every listener repeats the same three steps with its own raw clip and view. Adding an
        // animal needs a layout id, a raw resource and a listener like this one.
        gattoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.gatto);
                vibrator.vibrate(200);
                gattoIv.startAnimation(shake);
            }
        });

        galloIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.gallo);
                vibrator.vibrate(200);
                galloIv.startAnimation(shake);
            }
        });

        caneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.cane);
                vibrator.vibrate(200);
                caneIv.startAnimation(shake);
            }
        });

        gallinaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.gallina);
                vibrator.vibrate(200);
                gallinaIv.startAnimation(shake);
            }
        });

        maialeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.maiale);
                vibrator.vibrate(200);
                maialeIv.startAnimation(shake);
            }
        });

        pecoraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.pecora);
                vibrator.vibrate(200);
                pecoraIv.startAnimation(shake);
            }
        });

        cavalloIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.cavallo);
                vibrator.vibrate(200);
                cavalloIv.startAnimation(shake);
            }
        });

        muccaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.mucca);
                vibrator.vibrate(200);
                muccaIv.startAnimation(shake);
            }
        });


        asinoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.asino);
                vibrator.vibrate(200);
                asinoIv.startAnimation(shake);
            }
        });

    }


    /**
     * The audio argument is a raw resource id. The old player is released before the field is
     * overwritten, so it stops and frees its resources instead of being dropped while still held.
     * MediaPlayer.create returns an already prepared player, so start can follow it directly.
     */
    private void playAudio(int audio) {

        if (mediaPlayer != null)
            mediaPlayer.release();


        mediaPlayer = MediaPlayer.create(getApplicationContext(), audio);
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // The last player is freed with the screen, as each earlier one is on the next tap.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

}
