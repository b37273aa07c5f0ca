// Stand-in for the account app ("com.evmerel.account") and its servers: a plain sign-in service
// that answers the SDK through the same intents, provider and AIDL calls; not a rebuilt account system.
package com.evmerel.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.account.AccountApp;

/**
 * The account app's password re-check: the result goes to the app as a "verify" event with stat
 * RESULT_OK (-1) for the right password, 1 for a wrong one and RESULT_CANCELED (0) when left.
 */
public class AccountVerifyActivity extends Activity {
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tips = new TextView(this);
        tips.setText(getIntent().getCharSequenceExtra("verifytips"));
        EditText password = new EditText(this);
        password.setTag("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button ok = new Button(this);
        ok.setTag("ok");
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            boolean right = AccountApp.checkPassword(this, password.getText().toString());
            answer(right ? RESULT_OK : 1, right ? "password right" : "password wrong");
            setResult(right ? RESULT_OK : RESULT_CANCELED);
            finish();
        });
        layout.addView(tips);
        layout.addView(password);
        layout.addView(ok);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        answer(RESULT_CANCELED, "cancel");
        super.onDestroy();
    }

    private void answer(int stat, String msg) {
        if (!answered) {
            answered = true;
            AccountApp.sendVerifyResult(stat, msg, getIntent().getStringExtra("fromcontext"));
        }
    }
}
