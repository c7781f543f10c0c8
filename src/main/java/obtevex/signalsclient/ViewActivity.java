/*
 * Shows one signal in full, using the values MainActivity puts into the launching intent under
 * matching keys. onCreate reads every extra, decodes the two Base64 images, fills the text views
 * with labelled values and finally requests an interstitial ad. Nothing is loaded from the
 * database here; the screen only reflects what the intent carried.
 */
package obtevex.signalsclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.bjayki.tjfjpf301519.AdConfig;
import com.bjayki.tjfjpf301519.AdListener;
import com.bjayki.tjfjpf301519.Main;

public class ViewActivity extends AppCompatActivity
{

    String pairName;
    String BuyAt;
    String BuyOrSell;
    String ExpAt;
    String SellAt;
    Boolean Switch;
    String Image;
    String Image1;
    String Note;

    ImageView imageView;
    ImageView imageView1;

    TextView textViewName;
    TextView textViewBuyAt;
    TextView textViewBuyOrSell;
    TextView textViewExpAt;
    TextView textViewNote;
    private Main main;
    AdListener adListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);

        // Keys are case-sensitive and must equal the ones MainActivity writes, for example
        // pairName with a lower-case p.
        pairName = getIntent().getExtras().getString("pairName");
        BuyAt = getIntent().getExtras().getString("BuyAt");
        BuyOrSell = getIntent().getExtras().getString("BuyOrSell");
        ExpAt = getIntent().getExtras().getString("ExpAt");
        SellAt = getIntent().getExtras().getString("SellAt");
        // getBoolean returns false when the key is absent.
        Switch = getIntent().getExtras().getBoolean("Switch");
        Image  = getIntent().getExtras().getString("Image");
        Image1 = getIntent().getExtras().getString("Image1");
        Note = getIntent().getExtras().getString("Note");


        imageView = findViewById(R.id.image_view3);
        imageView1 = findViewById(R.id.image_view4);

        textViewName = findViewById(R.id.textview_name);
        textViewBuyAt = findViewById(R.id.textview_buyAt);
        textViewBuyOrSell = findViewById(R.id.textview_buyOrSerll);
        textViewExpAt = findViewById(R.id.textview_expAt);
        textViewNote = findViewById(R.id.textview_note);

        textViewName.setText(pairName);





imageView.setImageBitmap(setupImage(Image));

imageView1.setImageBitmap(setupImage(Image1));

// Uses the same trimmed, case-sensitive check as the list row: only an exact Buy or Sell fills the
// direction and price views, and Buy also turns the direction text green.
if (BuyOrSell.trim().equals("Buy")){

    textViewBuyOrSell.setText(BuyOrSell);
    textViewBuyOrSell.setTextColor(Color.parseColor("#4CAF50"));
    textViewBuyAt.setText("BuyAt : "+BuyAt);

}
        if (BuyOrSell.trim().equals("Sell")){

            textViewBuyOrSell.setText(BuyOrSell);

            // The same price view shows the sell price; only its label changes.
            textViewBuyAt.setText("SellAt : "+SellAt);

        }
// Note and expiry are set for every signal, whatever the direction.
textViewNote.setText("Note :"+Note);
textViewExpAt.setText("ExpAt : "+ExpAt);


        adListener = new AdListener() {
            @Override
            public void onError(ErrorType errorType, String s) {

            }

            @Override
            public void onAdLoading() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdExpanded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdCached(AdConfig.AdType adType) {

            }
        };

        main = new Main(this,adListener);
        // Requested after all views are filled, so the ad starts only once the details are in
        // place.
        main.startInterstitialAd(AdConfig.AdType.interstitial,adListener);



    }

    /**
     * Decodes the image the same way as the list adapter: standard Base64 to bytes, then bytes to
     * a bitmap, or null if the bytes are not an image.
     */
    private Bitmap setupImage(String encodedImage){
        byte [] decodedString = Base64.decode(encodedImage,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString,0,decodedString.length);
    }
}
