/*
 * Sets up the installed-packages screen: a vertical RecyclerView whose adapter receives this
 * activity as its context.
 */
package com.arumcomm.playservicesinfo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.apps.PackageListAdapter;

/**
 * Lists the installed packages; tapping one opens its chooser dialog.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The list id must exist in activity_main, or findViewById returns null and the next line
        // throws.
        RecyclerView packageList = findViewById(R.id.package_list);
        packageList.setLayoutManager(new LinearLayoutManager(this));
        packageList.setAdapter(new PackageListAdapter(this));
    }
}
