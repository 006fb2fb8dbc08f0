package com.welbedex.shinetools.addstation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.shinetools.R;

/**
 * The result page of a datalogger's network set-up in the one-key plant flow: the outcome's title
 * and message; the button closes it (OK after success; Retry after a failure goes back to the
 * set-up screen, which stays open). flag (1 WiFi, 2 LAN) and type ride along as extras.
 */
public class UseLessActivity extends BaseActivity {

    public static void start(Context context, boolean success, String title, String message, int flag, String type) {
        context.startActivity(new Intent(context, UseLessActivity.class).putExtra("success", success)
                .putExtra("title", title).putExtra("message", message).putExtra("flag", flag).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_less);
        boolean success = getIntent().getBooleanExtra("success", false);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvContent)).setText(getIntent().getStringExtra("message"));
        Button next = findViewById(R.id.btnNext);
        next.setText(success ? R.string.all_ok : R.string.retry);
        next.setOnClickListener(v -> finish());
    }
}
