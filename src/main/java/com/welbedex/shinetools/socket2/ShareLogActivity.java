/*
 * Lists the log files for the three most recent day indexes as buttons and shares a chosen one
 * through the system share sheet. onCreate builds one button per day index with generateItemView,
 * which asks LogToFile for that day's file. When the lookup returns null, the button is still
 * added but has no text and no click action. A click wraps the file in a content URI from
 * FileProvider and opens a chooser with it as a text/plain stream.
 */
package com.welbedex.shinetools.socket2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;

import java.io.File;

public class ShareLogActivity extends DemoBase {

    /**
     * Number of buttons built; the loop passes day indexes 0, 1 and 2.
     */
    private static final int SHARE_RECENTLY_DATE_NUM = 3;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareLogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_log);

        LinearLayout ll_container = findViewById(R.id.ll_container);
        for (int i = 0; i < SHARE_RECENTLY_DATE_NUM; i++) {
            View view = generateItemView(i);
            ll_container.addView(view);
        }
    }

    private View generateItemView(int dayIndex) {
        Button btn = new Button(this);
        final File shareLogFile = LogToFile.instance().getShareLogFile(dayIndex, false);
        // A null file still yields a blank, inert button, so the layout always holds three
        // buttons.
        if (shareLogFile != null) {
            btn.setText(shareLogFile.getName());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // FileProvider throws IllegalArgumentException when this authority is not
                    // declared, or when the file lies outside the provider's configured paths.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareLogActivity.this, "com.welbedex.shinetools".concat(".fileProvider"), shareLogFile));
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, String.format("分享%s日志", shareLogFile.getName())));
                }
            });
        }
        return btn;

    }
}
