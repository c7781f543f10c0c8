/*
 * Drives LoginActivity through its real fields and button, then checks the error, toast, signed-in
 * user and started intent. The FirebaseAuth shown here signs in any email containing "@" with a
 * non-empty password, and these tests rely on that rule.
 */
package obtevex.signalsclient;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * FirebaseAuth is one shared instance, so a user signed in by one test would still be signed
     * in for the next.
     */
    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // The click only starts the sign-in. The completion listener is delivered through the main
        // looper.
        activity.findViewById(R.id.log_in_button).performClick();
        // Running the queued work on the main looper makes the toast or the started activity
        // visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void emptyFieldShowsErrorAndSignsNobodyIn() {
        // A valid email with an empty password stops at the password check, before FirebaseAuth is
        // ever called.
        LoginActivity activity = logIn("trader@example.com", "");

        assertNotNull(((EditText) activity.findViewById(R.id.password)).getError());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedSignInShowsWhy() {
        // "trader" has no "@", so the sign-in task fails, and its exact message is what the toast
        // must show.
        LoginActivity activity = logIn("trader", "secret");

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("The email address is badly formatted.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goodPairSignsInAndOpensList() {
        LoginActivity activity = logIn("trader@example.com", "secret");

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must carry exactly these two flags, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
