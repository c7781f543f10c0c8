/*
 * Starts ViewActivity with a full set of pair extras and checks the texts, colour and images it
 * shows. One set of extras holds both rates, so the BuyOrSell value alone decides which rate and
 * label appear.
 */
package obtevex.signalsclient;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static obtevex.signalsclient.MainActivityTest.PNG;
import static obtevex.signalsclient.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

    /**
     * Both BuyAt and SellAt are supplied, so a wrong choice of rate would show the other value.
     */
    private static View start(String buyOrSell) {
        Intent intent = new Intent().putExtra("pairName", "EURUSD").putExtra("BuyOrSell", buyOrSell)
                .putExtra("BuyAt", "1.10").putExtra("SellAt", "1.20").putExtra("Note", "tight stop")
                .putExtra("ExpAt", "18:00").putExtra("Image", PNG).putExtra("Image1", PNG);
        // The decor view is returned so the shared text helper can find views by ID.
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void showsBuyAndSellSignals() {
        View buy = start("Buy");
        assertEquals("EURUSD", text(buy, R.id.textview_name));
        assertEquals("Buy", text(buy, R.id.textview_buyOrSerll));
        // On this screen Buy is shown as green text, #4CAF50, rather than as a background colour
        // as in the list row.
        assertEquals(Color.parseColor("#4CAF50"),
                ((TextView) buy.findViewById(R.id.textview_buyOrSerll)).getCurrentTextColor());
        // Here the label, " : " and the rate share one field, e.g. "BuyAt : 1.10".
        assertEquals("BuyAt : 1.10", text(buy, R.id.textview_buyAt));
        assertEquals("Note :tight stop", text(buy, R.id.textview_note));
        assertEquals("ExpAt : 18:00", text(buy, R.id.textview_expAt));
        assertNotNull(((ImageView) buy.findViewById(R.id.image_view3)).getDrawable());
        assertNotNull(((ImageView) buy.findViewById(R.id.image_view4)).getDrawable());

        // The same extras with "Sell" must switch to SellAt and show 1.20.
        View sell = start("Sell");
        assertEquals("Sell", text(sell, R.id.textview_buyOrSerll));
        assertEquals("SellAt : 1.20", text(sell, R.id.textview_buyAt));
    }
}
