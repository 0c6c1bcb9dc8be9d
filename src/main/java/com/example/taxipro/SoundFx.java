/*
 * Plays a one-shot notification sound from a raw resource through a single static MediaPlayer.
 * Each play first stops and releases the previous player, and the player releases itself when the
 * sound finishes. If setting up the player throws, the default system notification sound plays
 * instead.
 */
package com.example.taxipro;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public final class SoundFx {
    private static MediaPlayer mp;

    public static void playPing(Context ctx) {
        // Releasing the previous player first keeps at most one player alive when pings overlap.
        stop();
        try {
            Uri uri = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.sig10);

            mp = new MediaPlayer();
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());

            mp.setDataSource(ctx, uri);
            // prepareAsync returns immediately; playback starts in the prepared callback, and
            // completion frees the player.
            mp.setOnPreparedListener(player -> player.start());
            mp.setOnCompletionListener(m -> stop());
            mp.prepareAsync();
        } catch (Exception e) {
            // fallback към системния звук за известие
            try {
                // Reached only for exceptions thrown during setup; failures reported after
                // prepareAsync don't come here.
                Uri def = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(ctx.getApplicationContext(), def);
                if (r != null) r.play();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Can be called repeatedly, and errors from a player in a bad state are ignored; nulling the
     * field makes the next ping build a fresh player.
     */
    public static void stop() {
        if (mp != null) {
            try { mp.stop(); } catch (Exception ignored) {}
            try { mp.release(); } catch (Exception ignored) {}
            mp = null;
        }
    }
}
