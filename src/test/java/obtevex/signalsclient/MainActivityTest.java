/*
 * Seeds pairs under the "data" node of the shared database, starts MainActivity, and checks the
 * list rows, the detail intent, the notification service, the login redirects and the back key.
 * Database writes are delivered to listeners while the test runs, so a later write updates a row
 * that is already shown. Each test begins signed in, with no data and with no cached ad.
 */
package obtevex.signalsclient;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bjayki.tjfjpf301519.Main;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A 1x1 PNG, as the data holds its images. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    private final DatabaseReference data = FirebaseDatabase.getInstance().getReference("data");

    /**
     * Signing in keeps MainActivity from redirecting to login. Writing null removes the whole
     * node. With cached set to false, showCachedAd throws, so a test must opt in to the cached-ad
     * path.
     */
    @Before
    public void signInWithNoData() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("trader@example.com", "secret");
        data.setValue(null);
        Main.cached = false;
    }

    private static Map<String, Object> pair(boolean enabled, String buyOrSell) {
        Map<String, Object> pair = new HashMap<>();
        pair.put("Switch", enabled);
        pair.put("BuyOrSell", buyOrSell);
        // A pair holds only its own signal's rate.
        pair.put(buyOrSell + "At", buyOrSell.equals("Buy") ? "1.10" : "1.20");
        pair.put("ExpAt", "18:00");
        pair.put("Note", "tight stop");
        pair.put("Image", PNG);
        pair.put("Image1", PNG);
        return pair;
    }

    /**
     * The pairs are written before the activity starts, so its first snapshot already holds them.
     * USDJPY is disabled, so two rows are expected.
     */
    private ActivityController<MainActivity> startWithTwoEnabledPairs() {
        data.child("EURUSD").setValue(pair(true, "Buy"));
        data.child("GBPUSD").setValue(pair(true, "Sell"));
        data.child("USDJPY").setValue(pair(false, "Buy"));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertRow(ListView list, int position, String name, String label, int color,
                                  String rate) {
        // A fresh view is built from the adapter for each check, so the assertions read the
        // adapter's current data rather than a recycled row.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, text(row, R.id.pair_text));
        assertEquals(label, text(row, R.id.text_buyorSell));
        // The label's background carries the signal colour: #76FF03 for Buy and #F44336 for Sell.
        assertEquals(color, ((ColorDrawable) row.findViewById(R.id.text_buyorSell).getBackground()).getColor());
        assertEquals(label + "At", text(row, R.id.buyAt_text));
        assertEquals(rate, text(row, R.id.rate_text));
        assertEquals("18:00", text(row, R.id.expire_text));
        assertEquals("Note:tight stop", text(row, R.id.switch_text));
        assertNotNull(((ImageView) row.findViewById(R.id.image_view)).getDrawable());
        assertNotNull(((ImageView) row.findViewById(R.id.image_view1)).getDrawable());
    }

    private static void assertStartsLogin(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void listsEnabledPairsAndFollowsChangesUntilDestroyed() {
        ActivityController<MainActivity> controller = startWithTwoEnabledPairs();
        MainActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_item1);

        // Once pairs are listed, this layout must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.relative_layout).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 0, "EURUSD", "Buy", Color.parseColor("#76FF03"), "1.10");
        assertRow(list, 1, "GBPUSD", "Sell", Color.parseColor("#F44336"), "1.20");

        // Changing one field changes the node the activity listens to, so the whole node is
        // delivered again and row 1 now shows 1.25.
        data.child("GBPUSD/SellAt").setValue("1.25");
        assertRow(list, 1, "GBPUSD", "Sell", Color.parseColor("#F44336"), "1.25");

        // After destroy, enabling USDJPY would make three rows if the listener were still
        // attached. The count staying at 2 shows it was removed.
        controller.destroy();
        data.child("USDJPY/Switch").setValue(true);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void rowClickOpensDetailWithThatRow() {
        MainActivity activity = startWithTwoEnabledPairs().get();
        ListView list = activity.findViewById(R.id.list_item1);

        // Position 1 is GBPUSD, so the detail intent must carry that row's Sell data.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("GBPUSD", intent.getStringExtra("pairName"));
        assertEquals("Sell", intent.getStringExtra("BuyOrSell"));
        assertEquals("1.20", intent.getStringExtra("SellAt"));
    }

    @Test
    public void notifiesEnabledPairs() {
        MainActivity activity = startWithTwoEnabledPairs().get();
        Intent started = null;
        // Each snapshot starts the service again, so the loop drains every start and keeps only
        // the last intent.
        for (Intent next; (next = shadowOf(activity).getNextStartedService()) != null; ) {
            started = next;
        }
        assertEquals(Arrays.asList("EURUSD", "GBPUSD"), started.getStringArrayListExtra("pairname"));

        // The last intent is fed to the service directly, with start ID 1.
        Robolectric.buildService(Notification.class, started).create().startCommand(0, 1);

        List<android.app.Notification> posted = shadowOf((NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // There is exactly one notification, because every post uses the same notification ID.
        assertEquals(1, posted.size());
        assertEquals("EURUSD, GBPUSD", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void withNobodySignedInOpensLogin() {
        // Signing out before the activity is built makes its start-up find no user.
        FirebaseAuth.getInstance().signOut();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertStartsLogin(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logOutSignsOutAndOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.log_out_menu);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertStartsLogin(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClosesListWithOrWithoutCachedAd() {
        // First with no cached ad, where showCachedAd would throw. Back must still finish the
        // activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Now showCachedAd returns normally, and back must finish the activity on that path too.
        Main.cached = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
