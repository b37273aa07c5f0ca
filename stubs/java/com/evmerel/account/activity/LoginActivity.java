// Stand-in for the account app ("com.evmerel.account") and its servers: a plain sign-in service
// that answers the SDK through the same intents, provider and AIDL calls; not a rebuilt account system.
package com.evmerel.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evmerel.account.AccountApp;

/** The account app's login page: a name, a password and a sign-in button (views tagged so). */
public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setTag("name");
        name.setHint("Account");
        EditText password = new EditText(this);
        password.setTag("password");
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setTag("sign_in");
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            if (name.length() > 0 && password.length() > 0) {
                AccountApp.signIn(this, name.getText().toString(), password.getText().toString());
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(name);
        layout.addView(password);
        layout.addView(signIn);
        setContentView(layout);
    }
}
