/*
 * Two-button screen: the cast button starts StartcastActivity and the profiles button starts
 * ResolutionActivity. Neither click finishes this activity, so pressing back on either screen
 * returns here.
 */
package com.zenvivo.miracast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Hub opened by the start button: one button for the cast screen, one for the profiles screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StartcastActivity.class));
            }
        });
        findViewById(R.id.profiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ResolutionActivity.class));
            }
        });
    }
}
