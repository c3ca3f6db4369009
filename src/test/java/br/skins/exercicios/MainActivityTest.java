/*
 * Drives MainActivity under Robolectric and checks it from outside. Proximity readings drive the
 * push-up counts, calories and levels; saving writes three files; menu items open the results
 * dialog and the video ad screen; the ad views report their loads. The helpers all use the
 * application's one SensorManager shadow, so a sensor must be added before the activity is built
 * for the activity to find it.
 */
package br.skins.exercicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call looks the shadow up again from the one application context, so added sensors and
     * sent events reach the same manager the activity uses.
     */
    private ShadowSensorManager sensors() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    private Sensor addProximitySensor() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        sensors().addSensor(sensor);
        return sensor;
    }

    /**
     * Sends one single-value event to each listener registered at that moment; with none
     * registered, nothing reaches the activity.
     */
    private void read(Sensor sensor, float value) {
        sensors().sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[] {value}).build());
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsBothFragmentsOnceEvenAfterRecreation() {
        addProximitySensor();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Faça suas flexões usando o sensor!",
                controller.get().getSupportActionBar().getSubtitle());

        // After recreation exactly one fragment per tag must exist, which fails if the activity
        // adds its fragments again on top of the restored ones.
        MainActivity recreated = controller.recreate().get();
        long flexao = recreated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "fragmentFlexao".equals(f.getTag()) && f instanceof Fragment).count();
        long video = recreated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "fragmentVideo".equals(f.getTag()) && f instanceof FragmentVideo).count();
        assertEquals(1, flexao);
        assertEquals(1, video);
    }

    @Test
    public void adsShowTheInterstitialAndLoadTheLayoutBanner() {
        addProximitySensor();
        // Stops at start so the banner's listener can be replaced before the main looper is idled,
        // letting the posted load answer reach this recording listener.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        boolean[] bannerLoaded = {false};
        ((AdView) controller.get().findViewById(R.id.adView)).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerLoaded[0] = true;
            }
        });
        // Runs the posted load answers for the banner and the interstitial; the interstitial's
        // show() logs its ad unit id under the InterstitialAd tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(bannerLoaded[0]);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream()
                .anyMatch(log -> log.msg.contains("YOUR_INTERSTITIAL_AD_UNIT_ID")));
    }

    @Test
    public void withoutProximitySensorToastsAndStillResumes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No proximity sensor was added, so the activity must toast and still reach RESUMED.
        assertEquals("Sensor não foi ativado", ShadowToast.getTextOfLatestToast());
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    }

    @Test
    public void readingsUnderOneCountWhileResumed() {
        Sensor sensor = addProximitySensor();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // A reading of 0 counts one push-up and 0.79 calories; the readings 1 and 5 leave both
        // unchanged.
        read(sensor, 0f);
        assertEquals("1", text(activity, R.id.tValor));
        assertEquals("0.79", text(activity, R.id.tCalorias));
        read(sensor, 1f);
        read(sensor, 5f);
        assertEquals("1", text(activity, R.id.tValor));
        assertEquals("0.79", text(activity, R.id.tCalorias));

        // Pausing must unregister the activity itself as a sensor listener.
        controller.pause();
        assertFalse(sensors().hasListener(activity));
    }

    @Test
    public void tenthPushUpReachesLevelTwoAndSpeaks() {
        Sensor sensor = addProximitySensor();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Ten readings of 0 give ten push-ups, which must show level 2.
        for (int i = 0; i < 10; i++) {
            read(sensor, 0f);
        }
        assertEquals("2", text(controller.get(), R.id.tNivel));
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(speech.getLastSpokenText().startsWith("Muito bem, você chegou até o nivel 2,"));
        // QUEUE_FLUSH means the level message replaces anything still queued to speak.
        assertEquals(TextToSpeech.QUEUE_FLUSH, speech.getQueueMode());

        controller.pause().stop().destroy();
        assertTrue(speech.isShutdown());
    }

    /**
     * Two readings of 0 give two push-ups before the save button is clicked; both callers go on
     * using the returned activity.
     */
    private MainActivity saveTwoPushUps() {
        Sensor sensor = addProximitySensor();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        read(sensor, 0f);
        read(sensor, 0f);
        activity.findViewById(R.id.btSalvar).performClick();
        return activity;
    }

    @Test
    public void saveWritesCountCaloriesAndDate() throws Exception {
        MainActivity activity = saveTwoPushUps();
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

        assertEquals("2", Files.readString(new File(activity.getFilesDir(), "flexao.txt").toPath()));
        // Calories are the count times 0.79: 2 × 0.79 = 1.58.
        assertEquals("1.58", Files.readString(new File(activity.getFilesDir(), "calorias.txt").toPath()));
        String data = Files.readString(new File(activity.getFilesDir(), "data.txt").toPath());
        // The stored date is the day, two spaces, "às", two spaces and an hh:mm:ss time. Passing
        // data as the message shows the actual text on failure.
        assertTrue(data, data.matches(today + "  às  \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Resultado salvo!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the results dialog through its menu item and returns its message; the non-null check
     * fails the test if no dialog appeared.
     */
    private String resultsMessage(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.resultados);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void resultsShowNullUntilSavedThenTheSavedValues() {
        addProximitySensor();
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before anything is saved, each of the three values prints as null.
        assertEquals("null Flexões. \nResultado obtido no dia null\nEm média null Calorias foram gastas.",
                resultsMessage(fresh));

        MainActivity saved = saveTwoPushUps();
        String message = resultsMessage(saved);
        // Only the start and the end are checked, because the saved time after the date changes
        // from run to run.
        assertTrue(message, message.startsWith("2 Flexões. \nResultado obtido no dia "
                + new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        assertTrue(message, message.endsWith("\nEm média 1.58 Calorias foram gastas."));
    }

    @Test
    public void adsMenuOpensVideoAdsThatShowsItsAd() {
        addProximitySensor();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.ads);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoAds.class.getName(), started.getComponent().getClassName());

        // Building VideoAds from the captured intent runs its onCreate. The log check expects the
        // posted load to have run and show() to have logged the video ad unit id.
        Robolectric.buildActivity(VideoAds.class, started).setup();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream()
                .anyMatch(log -> log.msg.contains("YOUR_VIDEO_AD_UNIT_ID")));
    }
}
