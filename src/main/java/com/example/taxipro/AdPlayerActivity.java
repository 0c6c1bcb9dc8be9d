package com.example.taxipro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdPlayerActivity extends AppCompatActivity {

    private static final int AD_DURATION = 15;
    List<AdManager.Ad> ads;
    ImageView imageView;
    int index = 0;

    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);


        imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(imageView);
        imageView.setClickable(false);
        imageView.setFocusable(false);
        setContentView(root);

        // This is the same list object kept in AdHolder.
        ads = AdHolder.getAds();

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        List<AdManager.Ad> sortedAds = sortAds(ads);

        root.setOnClickListener(v -> {
            finish();
        });

        // No ad sits in a known slot, so the unsorted list plays instead.
        if (sortedAds == null || sortedAds.isEmpty()) {
            sortedAds = ads;
        }

        ads = sortedAds;

        if (ads == null || ads.isEmpty()) {
            finish();
            return;
        }

        startLoop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void startLoop() {
        showNext();
    }

    /**
     * Reschedules itself every 15 seconds until onDestroy removes the callbacks. The index wraps
     * with the list size.
     */
    void showNext() {
        if (ads == null || ads.isEmpty()) return;

        AdManager.Ad ad = ads.get(index);

        boolean isLandscape = getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;

        String path;

        // Falls back to the other orientation's image when this one is missing.
        if (isLandscape) {
            path = ad.landscapePath != null ? ad.landscapePath : ad.portraitPath;
        } else {
            path = ad.portraitPath != null ? ad.portraitPath : ad.landscapePath;
        }

        Log.d("PLAYER_SHOW", "slot=" + ad.slot + " path=" + path);

        if (path == null || path.isEmpty()) {
            handler.postDelayed(this::showNext, AD_DURATION * 1000);
            return;
        }

        if (path.startsWith("http")) {
            // Query timestamp plus disabled caching makes each rotation fetch the image again.
            Glide.with(this)
                    .load(path + "?t=" + System.currentTimeMillis())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(android.R.drawable.ic_delete)
                    .into(imageView);
        } else {
            File file = new File(path);

            if (!file.exists()) {
                Log.e("LOCAL_FAIL", "File missing: " + path);

                // A missing local file moves on to the next ad instead of blocking the loop.
                if (ads.size() > 1) {
                    index = (index + 1) % ads.size();
                }

                handler.postDelayed(this::showNext, AD_DURATION * 1000);
                return;
            }
            imageView.setImageURI(Uri.fromFile(file));
        }

        // With a single ad the index stays 0 and it repeats.
        if (ads.size() > 1) {
            index = (index + 1) % ads.size();
        }

        handler.postDelayed(this::showNext, AD_DURATION * 1000);
    }

    // Orders ads by a fixed sequence of slot numbers; ads in other slots are left out.
    private List<AdManager.Ad> sortAds(List<AdManager.Ad> ads) {

        // Slots outside this sequence are dropped. For a duplicated slot, only the first ad is
        // kept.
        int[] order = {6, 1, 7, 2, 8, 5, 9, 3, 10, 4};

        List<AdManager.Ad> sorted = new ArrayList<>();

        if (ads == null) {
            return sorted;
        }

        for (int s : order) {
            for (AdManager.Ad ad : ads) {
                if (ad.slot == s) {
                    sorted.add(ad);
                    break;
                }
            }
        }

        return sorted;
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        // Android 13 and up require an export flag. Not exported limits the broadcast to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                    closeReceiver,
                    new IntentFilter("ACTION_CLOSE_ADS"),
                    Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            registerReceiver(
                    closeReceiver,
                    new IntentFilter("ACTION_CLOSE_ADS")
            );
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so the close broadcast only acts while the activity is started.
        unregisterReceiver(closeReceiver);
    }
}
