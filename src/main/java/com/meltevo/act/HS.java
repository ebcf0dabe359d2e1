/*
 * Shows the activity_hs layout and has no other behaviour.
 */
package com.meltevo.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevo.R;

public class HS extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hs);
    }

}
