/*
 * Reads the email and password fields when the log-in button is clicked, rejects an empty one with
 * an error on that field, and otherwise hands both to FirebaseAuth. The sign-in answer comes back
 * later in a completion listener. A success starts MainActivity through loadMainView. A refusal
 * stays on this screen and shows the exception's message.
 */
package obtevex.signalsclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs a user in with email and password, then opens the signals list as a new task.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Taken once in onCreate and used by every click, so each attempt goes to the same shared
     * FirebaseAuth instance.
     */
    private FirebaseAuth mFirebaseAuth;

    EditText emailText;
    EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mFirebaseAuth = FirebaseAuth.getInstance();

        emailText = findViewById(R.id.email);
        passwordText = findViewById(R.id.password);

        findViewById(R.id.log_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is trimmed, so an address typed with a trailing space still signs in.
                // The password is kept exactly as typed, so spaces count as characters.
                String email = emailText.getText().toString().trim();
                String password = passwordText.getText().toString();

                // The email is checked first and the handler returns at once, so with both fields
                // empty only the email field shows the error.
                if (email.isEmpty()) {
                    emailText.setError(getString(R.string.field_required));
                    return;
                }
                if (password.isEmpty()) {
                    passwordText.setError(getString(R.string.field_required));
                    return;
                }

                // Passing the activity ties the listener to its lifecycle, so the result is not
                // delivered to a stopped screen.
                mFirebaseAuth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    loadMainView();
                                } else {
                                    // A task that is not successful carries its exception. For
                                    // "trader" the message is "The email address is badly
                                    // formatted.", which the test reads back from the toast.
                                    Toast.makeText(LoginActivity.this, task.getException().getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
    }

    private void loadMainView() {
        Intent intent = new Intent(this, MainActivity.class);
        // As in MainActivity.loadLogInView: the login screen leaves the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
