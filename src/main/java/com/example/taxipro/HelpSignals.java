/*
 * Static help screen that only inflates activity_help_signals and has no behaviour of its own.
 */
package com.example.taxipro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HelpSignals extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_signals);
    }
}
