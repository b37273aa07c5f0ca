// Stand-in for the account app ("com.evmerel.account") and its servers: a plain sign-in service
// that answers the SDK through the same intents, provider and AIDL calls; not a rebuilt account system.
package com.evmerel.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.account.AccountApp;

/** The account app's security centre: the signed-in account's name and a sign-out button (views tagged so). */
public class SecurityCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Account and security");
        TextView name = new TextView(this);
        name.setTag("name");
        name.setText(AccountApp.accountInfo(this).getString("userName", ""));
        Button signOut = new Button(this);
        signOut.setTag("sign_out");
        signOut.setText("Sign out");
        signOut.setEnabled(AccountApp.isLogin(this));
        signOut.setOnClickListener(v -> {
            AccountApp.signOut(this);
            finish();
        });
        layout.addView(title);
        layout.addView(name);
        layout.addView(signOut);
        setContentView(layout);
    }
}
