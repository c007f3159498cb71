/*
 * Shows the activity_trending layout, whose exit button finishes this activity; ScreensTest checks
 * this through isFinishing. StartActivityTest shows this screen is reached when back is pressed on
 * StartActivity.
 */
package com.zenvivo.miracast;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Screen that back on the start screen leads to: a line of text and an Exit button.
 */
public class TrendingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
