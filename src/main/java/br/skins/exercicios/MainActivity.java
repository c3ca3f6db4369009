/*
 * Counts push-ups with the proximity sensor: each reading below 1 adds one to a count shown in a
 * TextView, adds 0.79 to a calorie total, and at set counts raises a level and speaks a message
 * through TextToSpeech. The count and calories live only as view text, read back and parsed on
 * every event. The sensor listener is registered in onResume and removed in onPause, and the
 * speech engine is created in onCreate and shut down in onDestroy. btSalvar writes count, calories
 * and a timestamp to three files, and the resultados menu item reads them back into a dialog.
 * onCreate also loads banner and interstitial ads and adds two fragments.
 */
package br.skins.exercicios;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import livroandroid.lib.utils.FileUtils;
import livroandroid.lib.utils.IOUtils;

public class MainActivity extends AppCompatActivity implements SensorEventListener, TextToSpeech.OnInitListener{

    //Sensor
    private SensorManager sensorManager;
    /**
     * Stays null on a device without a proximity sensor; onCreate then only shows a toast, and
     * onResume still passes this value to registerListener.
     */
    private Sensor sensor;
    /**
     * For this sensor type values[0] is a distance in centimetres, and onSensorChanged counts
     * every reading below 1.
     */
    private static final int TIPO_SENSOR = Sensor.TYPE_PROXIMITY;
    //AD
    private InterstitialAd interstitialAd;
    private static final String ID_APP = "YOUR_ADMOB_APP_ID"; //Admob de teste:ca-app-pub-3940256099942544~3347511713
    /**
     * Ad unit given to the interstitial in onCreate.
     */
    private static final String ADMOB = "YOUR_INTERSTITIAL_AD_UNIT_ID"; //Admob Oficial. Admob de teste:ca-app-pub-3940256099942544/1033173712
    private static final String TEST_ADMOB = "ca-app-pub-3940256099942544/1033173712";
    //Outros
    private TextToSpeech tts;
    /**
     * Tag shared by every Log.d call in this class.
     */
    private static final String TAG = "internal";

    /**
     * These views are looked up again on each sensor event and on save; the count and calories
     * exist only as their text, so the text must stay parseable as an int and a double.
     */
    public TextView tValor;
    public TextView tNivel;
    public TextView tCalorias;

    /**
     * Shared by btSalvar, which writes these files, and the resultados menu item, which reads
     * them, so both sides use the same names.
     */
    public String FILENAME = "flexao.txt";
    public String FILECALORIAS = "calorias.txt";
    public String FILENAMEDATA = "data.txt";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setSubtitle("Faça suas flexões usando o sensor!");
        actionBar.setLogo(R.drawable.flexao);

        // Initializes the Mobile Ads SDK before any of the ad requests below.
        MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713");
        // This banner is built in code; its listener reloads the adView from the layout, not this
        // instance.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView.loadAd(new AdRequest.Builder().build());
        //Interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(ADMOB);
        AdRequest advRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(advRequest);
        //listeners
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d(TAG, "O interstitial não foi carregado.");
                }
            }
        });
        // Both onAdLoaded and onAdFailedToLoad send a new request to the layout's adView, so
        // either outcome of this banner's load leads to another load there.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdView adview = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adview.loadAd(adRequest);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                AdView adview = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adview.loadAd(adRequest);
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
            }
        });
        Log.d(TAG, "ANUNCIO: " + advRequest );

        FragmentManager fm = getSupportFragmentManager();
        // Fragments are added only on first creation; after a configuration change the fragment
        // manager restores the existing ones, and adding again would stack duplicates in the same
        // containers.
        if(savedInstanceState == null){
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragmentFlexao = new Fragment();
            FragmentVideo fragmentVideo = new FragmentVideo();
            ft.add(R.id.layout, fragmentFlexao, "fragmentFlexao");
            ft.add(R.id.layout2, fragmentVideo, "fragmentVideo");
            ft.commit();
        }

        //Sensor
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(TIPO_SENSOR);
        // This activity is the init listener, so onInit sets the speech language once the engine
        // is ready.
        tts = new TextToSpeech(this, this);
        // Without a proximity sensor the app shows a long toast and carries on.
        if(sensor != null){
            float sensorMax = sensor.getMaximumRange();
        }else{
            Toast.makeText(this, "Sensor não foi ativado", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused no events arrive, so nothing is counted; onResume registers again.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume to pair with the unregister in onPause.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine before the activity is torn down.
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Every event with a value below 1 counts one push-up; events at 1 or above change
        // nothing.
        float valor = sensorEvent.values[0];
        tValor = findViewById(R.id.tValor);
        tNivel = findViewById(R.id.tNivel);
        // The current count comes from the view text; text that is not a whole number throws
        // NumberFormatException here.
        int flexao = Integer.parseInt(tValor.getText().toString());
        tCalorias = findViewById(R.id.tCalorias);
        Double calorias = Double.parseDouble(tCalorias.getText().toString());
        // Each counted push-up adds 0.79 to the calorie total.
        Double peso = Double.parseDouble("0.79"); //peso médio para uma flexão
        if(valor < 1){
            tValor.setText(String.valueOf(flexao + 1));
            //calcula entre double, converte para String e depois para flat.
            Double result = Double.parseDouble(String.valueOf((calorias + (peso * 1))));
            Log.d(TAG, "FLOAT RESULTADO: " + calorias);
            // The float conversion shortens the text, which is parsed back on the next event, so
            // the total carries float rounding; starting from 0.0, one push-up shows 0.79 and two
            // show 1.58.
            tCalorias.setText(String.format("%s", result.floatValue()));
            // O nível é escolhido pela contagem anterior ao incremento
            switch (flexao) {
                    // Example: count text 9 becomes 10 and this case sets level 2; the count must
                    // be exactly 9 before the event, so each level is announced only on the event
                    // that crosses it. QUEUE_FLUSH drops speech still queued, so this message
                    // replaces an earlier one.
                    case 9:
                        tNivel.setText("2");
                        tts.speak("Muito bem, você chegou até o nivel 2, faça mais 10 movimentos, até atingir o proximo nível." , TextToSpeech.QUEUE_FLUSH,null);
                        //Faz o aparelho falar a mensagem no parâmetro dentro do "case"

                        break;//Quando o comando "Break" for encontrado, encerra o case.

                    case 19:
                        tNivel.setText("3");
                        tts.speak("Muito bem, você chegou até o nivel 3, faça mais 10 movimentos, até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;

                    case 29:
                        tNivel.setText("4");
                        tts.speak("Muito bem, você chegou até o nivel 4, faça mais 10 movimentos, até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;

                    case 39:
                        tNivel.setText("5");
                        tts.speak("Muito bem, você chegou até o nivel 5, faça mais 10 movimentos, até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);

                        break;
                    case 49:
                        tNivel.setText("6");
                        tts.speak("Muito bem, você chegou até o nivel 6, faça mais 10 movimentos, até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);

                        break;
                    case 59:
                        tNivel.setText("7");
                        tts.speak("Muito bem, você chegou até o nivel 7, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);

                        break;
                    case 69:
                        tNivel.setText("8");
                        tts.speak("Muito bem, você chegou até o nivel 8, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);

                        break;
                    case 79:
                        tNivel.setText("9");
                        tts.speak("Muito bem, você chegou até o nivel 9, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 89:
                        tNivel.setText("10");
                        tts.speak("Muito bem, você chegou até o nivel 10, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 99:
                        tNivel.setText("11");
                        tts.speak("Muito bem, você chegou até o nivel 11, faça mais 20 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    // From 99 the gaps widen: 99, 119, 149, 189, 239, then steps of 10 up to 289
                    // and of 5 up to 299.
                    case 119:
                        tNivel.setText("12");
                        tts.speak("Muito bem, você chegou até o nivel 12, faça mais 30 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 149:
                        tNivel.setText("13");
                        tts.speak("Muito bem, você chegou até o nivel 13, faça mais 40 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 189:
                        tNivel.setText("14");
                        tts.speak("Muito bem, você chegou até o nivel 14, faça mais 50 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    // Counts 239, 249 and 259 each set level 15 and repeat the same message.
                    case 239:
                        tNivel.setText("15");
                        tts.speak("Muito bem, você chegou até o nivel 15, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 249:
                        tNivel.setText("15");
                        tts.speak("Muito bem, você chegou até o nivel 15, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 259:
                        tNivel.setText("15");
                        tts.speak("Muito bem, você chegou até o nivel 15, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 269:
                        tNivel.setText("16");
                        tts.speak("Muito bem, você chegou até o nivel 16, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 279:
                        tNivel.setText("17");
                        tts.speak("Muito bem, você chegou até o nivel 17, faça mais 10 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 289:
                        tNivel.setText("18");
                        tts.speak("Muito bem, você chegou até o nivel 18, faça mais 5 movimentos, Até atingir o próximo nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    case 294:
                        tNivel.setText("19");
                        tts.speak("Muito bem, você chegou até o nivel 19, faça mais 5 movimentos, Até atingir o último nível.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
                    // 299 is the last case; higher counts still increment and add calories but
                    // neither change the level nor speak.
                    case 299:
                        tNivel.setText("20");
                        tts.speak("Muito bem, você chegou até o nivel 20. Parabéns você é um excelente atleta.", TextToSpeech.QUEUE_FLUSH,null);
                        break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onInit(int i) {
        // Speech follows the device's default locale.
        Locale l = Locale.getDefault();
        tts.setLanguage(l);
    }

    /**
     * Saves the shown count, calories and current date-time into three files; the View parameter
     * fits an onClick handler.
     */
    public void btSalvar(View view){
        Calendar c = Calendar.getInstance();
        // The quoted ' às ' is literal text between the day/month/year date and the 24-hour time;
        // with no locale given, the default one formats it.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy ' às ' HH:mm:ss");
        String dataHora = df.format(c.getTime());

        // os campos só são buscados no sensor; busca aqui caso ainda não haja leitura
        tValor = findViewById(R.id.tValor);
        tCalorias = findViewById(R.id.tCalorias);

        //normalizar valor em String
        // The count, calories and timestamp each go to their own file, named by the fields above.
        String txt = tValor.getText().toString(); //valor em string
        File f = FileUtils.getFile(this,FILENAME);
        IOUtils.writeString(f, txt);

        String txt1 = tCalorias.getText().toString(); //valor em string
        File f1 = FileUtils.getFile(this,FILECALORIAS);
        // %S upper-cases the text, which leaves digits and the decimal point unchanged.
        IOUtils.writeString(f1, String.format("%S", txt1));

        File f2 = FileUtils.getFile(this,FILENAMEDATA);
        IOUtils.writeString(f2, dataHora);
        Log.d(TAG, "arquivo salvo: " + f + f2);

        //Mensagem para o usuario.
        Toast.makeText(MainActivity.this,"Resultado salvo!",Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.resultados) {
            // Each variable stays null if its read does not complete: an IOException on one read
            // skips the later ones, and a null then appears as the word null in the dialog text.
            String resultado = null;
            String calorias = null;
            String data = null;
            try {
                resultado = FileUtils.readFile(this, FILENAME, "UTF-8");
                calorias = FileUtils.readFile(this, FILECALORIAS, "UTF-8");
                data = FileUtils.readFile(this, FILENAMEDATA, "UTF-8");

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the count result decides which log line is written.
            if(resultado == null){
                Log.d(TAG, FILENAME + " Não encontrado!");
                Log.d(TAG, FILENAMEDATA + " Não encontrado!");
            }else{
                Log.d(TAG, "arquivo resgatado: " + resultado + " " + data  );
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.resultados);
            // The message puts the count first, then the saved date-time on a new line, then the
            // calories on a third line.
            builder.setMessage(resultado + " Flexões. " + "\nResultado obtido no dia " + data + "\nEm média " + calorias + " Calorias foram gastas.");
            builder.setPositiveButton("OK",null);
            builder.setIcon(R.drawable.flexao);
            builder.show();

        }else if(id == R.id.ads){
            // Opens the VideoAds activity through an explicit intent built from the application
            // context.
            Intent newintent = new Intent (getApplicationContext(), VideoAds.class);
            startActivity(newintent);
        }
        // Every item, handled or not, ends by returning the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
