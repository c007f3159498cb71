/*
 * Shows the add-device layout, whose single button sends the user to the system cast settings
 * screen. On a device with no activity for that action, the ActivityNotFoundException is caught
 * and a short toast is shown instead, and this screen stays open.
 */
package com.zenvivo.miracast;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Opened from a profile row. Displays are added in the system cast settings.
 */
public class AdddeviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        findViewById(R.id.add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    // ScreensTest matches this exact text, so changing it breaks that test.
                    Toast.makeText(AdddeviceActivity.this, "Cast settings are not available on this device", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
