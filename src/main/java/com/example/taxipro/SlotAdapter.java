/*
 * Shows a list of numbered ad slots, each with a portrait image, a landscape image, and upload and
 * delete buttons. Slots 1–4 live as JPEG files in the app's external "ads" folder. Slots 5 and up
 * come from a server: loadServerAds fills the two path maps, and binding draws them with Glide.
 * The context must be an AdSlotsActivity, because the adapter reads its selectedCity and sends
 * upload clicks to its pickImagePair. saveLocalPair and uploadServerPair are the public ways to
 * store a chosen image pair for a local or server slot.
 */
package com.example.taxipro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.Holder> {

    /**
     * This is cast to AdSlotsActivity for selectedCity and pickImagePair, and to Activity for
     * runOnUiThread, so it must be that activity.
     */
    Context ctx;
    /**
     * Holds the slot number for each row, which is not its position; the number alone decides
     * local versus server handling.
     */
    ArrayList<Integer> slots;
    /**
     * Maps slot number to the server-relative image path; loadServerAds fills it and deletes
     * remove entries. The landscape map below mirrors it.
     */
    java.util.Map<Integer, String> serverPortrait = new HashMap<>();
    java.util.Map<Integer, String> serverLandscape = new HashMap<>();
    java.util.Map<Integer, String> serverAds = new HashMap<>();


    public SlotAdapter(Context c, ArrayList<Integer> s) {
        ctx = c;
        slots = s;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup p, int v) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_ad_slot, p, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder h, int pos) {
        int slot = slots.get(pos);

        // Rows are recycled, so every branch sets both enabled and alpha; otherwise a disabled
        // state would carry over to another slot's row.
        if (slot > 5) {
            boolean cityOk = ((AdSlotsActivity) ctx).selectedCity != null &&
                    !((AdSlotsActivity) ctx).selectedCity.isEmpty();

            if (!cityOk) {
                h.up.setEnabled(false);
                h.up.setAlpha(0.4f);
            } else {
                h.up.setEnabled(true);
                h.up.setAlpha(1f);
            }
        } else {
            h.up.setEnabled(true);
            h.up.setAlpha(1f);
        }


        // заглавие + гаранция, че сменяме изображението
        h.txt.setText("Slot " + slot);
        // Clears the old pictures before the asynchronous loads, so a recycled row never briefly
        // shows another slot's images.
        h.imgPortrait.setImageDrawable(null);
        h.imgLandscape.setImageDrawable(null);

        // Routes by slot number, for example 3 reads local files and 7 reads the server maps; a
        // missing map entry leaves the view empty.
        if (slot <= 4) {
            loadLocal(h, slot);
        } else if (slot == 5) {
            String p = serverPortrait.get(5);
            String l = serverLandscape.get(5);
            // The stored path is appended directly to the fixed base address, so the server must
            // return paths that begin with a slash.
            if (p != null) Glide.with(ctx).load("https://ads.example" + p).into(h.imgPortrait);
            if (l != null) Glide.with(ctx).load("https://ads.example" + l).into(h.imgLandscape);
        } else {
            String p = serverPortrait.get(slot);
            String l = serverLandscape.get(slot);
            if (p != null) Glide.with(ctx).load("https://ads.example" + p).into(h.imgPortrait);
            if (l != null) Glide.with(ctx).load("https://ads.example" + l).into(h.imgLandscape);
        }

        // The lambda captures this row's slot value, so each click acts on the slot that was bound
        // here.
        h.up.setOnClickListener(v -> {
            if (slot <= 4) {
                ((AdSlotsActivity) ctx).pickImagePair(slot);

            } else if (slot == 5) {
                ((AdSlotsActivity) ctx).pickImagePair(slot);

            } else { // сървърни слотове изискват избран град
                AdSlotsActivity act = (AdSlotsActivity) ctx;
                // Checked again at click time because selectedCity can change after this row was
                // bound and its button enabled.
                if (slot >= 6 && (act.selectedCity == null || act.selectedCity.isEmpty())) {
                    Toast.makeText(ctx, "Избери област и община първо", Toast.LENGTH_SHORT).show();
                    return;
                }

                act.pickImagePair(slot);
            }
        });

        // Local slots are up to 4 inclusive; everything else goes to the server.
        h.del.setOnClickListener(v -> {
            // Local slots: до 4 включително, останалите са на сървъра
            if (slot <= 4) {
                deleteLocal(slot);
            } else {
                deleteServer(slot);
            }

            // махни го от UI map, иначе картинката остава
            serverPortrait.remove(slot);
            serverLandscape.remove(slot);
            // Rebinds every row, not just this one.
            notifyDataSetChanged();
        });
    }


    @Override
    public int getItemCount() {
        return slots.size();
    }

    // ================= DELETE LOCAL =================
    private void deleteLocal(int slot) {
        // Uses the same folder and names that saveLocalPair writes, for example slot 3 maps to
        // ads/slot_3_portrait.jpg.
        File dir = new File(ctx.getExternalFilesDir(null), "ads");

        File p = new File(dir, "slot_" + slot + "_portrait.jpg");
        File l = new File(dir, "slot_" + slot + "_landscape.jpg");

        // A failed delete is ignored, and the row then still shows the file on the next bind.
        if (p.exists()) p.delete();
        if (l.exists()) l.delete();
    }

    // ================= LOAD SERVER ADS =================
    public void loadServerAds(String city) {

        // ЧИСТИМ СТАРИТЕ ДАННИ
        serverPortrait.clear();
        serverLandscape.clear();
        serverAds.clear();
        notifyDataSetChanged();

        // The city is URL-encoded, so spaces or non-Latin names fit in the query string.
        String url = "https://ads.example/taxi_api/get_ads_by_city.php?city="
                + Uri.encode(city);

        StringRequest req = new StringRequest(
                com.android.volley.Request.Method.GET,
                url,
                res -> {
                    try {
                        // Expects an "ads" object keyed by slot-number strings, each holding
                        // "portrait" and "landscape" path strings.
                        JSONObject obj = new JSONObject(res)
                                .getJSONObject("ads");

                        serverAds.clear(); // UI безопасност

                        Iterator<String> keys = obj.keys();
                        while (keys.hasNext()) {
                            String k = keys.next(); // "5"
                            JSONObject adObj = obj.getJSONObject(k);

                            // A non-numeric key or a missing field throws into the catch below,
                            // stopping the loop with the maps partly filled and no refresh.
                            int slot = Integer.parseInt(k);
                            serverPortrait.put(slot, adObj.getString("portrait"));
                            serverLandscape.put(slot, adObj.getString("landscape"));
                        }

                        Log.d("ADS_API", "URL=" + url);
                        Log.d("ADS_RESPONSE", res);
                        notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                err -> {
                }
        );

        // Each call builds a new Volley queue from the context.
        Volley.newRequestQueue(ctx).add(req);
    }

    // ================= DELETE SERVER =================
    private void deleteServer(int slot) {
        // The driver id falls back to "0" when nothing is stored in driver_prefs.
        int driverId = Integer.parseInt(
                ctx.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)
                        .getString("id", "0")
        );

        String url = "https://ads.example/taxi_api/delete_ad.php";

        StringRequest req = new StringRequest(
                com.android.volley.Request.Method.POST,
                url,
                res -> {
                    // Runs on the main thread, so it can touch the maps, refresh and toast
                    // directly.
                    Log.d("DELETE_OK", res);

                    serverPortrait.remove(slot);
                    serverLandscape.remove(slot);

                    notifyDataSetChanged();

                    Toast.makeText(ctx, "Рекламата е изтрита", Toast.LENGTH_SHORT).show();
                },
                err -> {
                    Log.e("DELETE_ERR", err.toString());
                    Toast.makeText(ctx, "Грешка при триене", Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected java.util.Map<String, String> getParams() {
                java.util.Map<String, String> p = new HashMap<>();
                p.put("driver_id", String.valueOf(driverId));
                p.put("slot", String.valueOf(slot));
                p.put("city", ((AdSlotsActivity) ctx).selectedCity);
                return p;
            }
        };

        Volley.newRequestQueue(ctx).add(req);
    }

    // ================= UPLOAD =================
    public void uploadServerPair(int slot, Uri p, Uri l, String city) {

        try {

            // Both images are read fully into memory first; an unreadable or empty source throws
            // to the catch below before any network work starts.
            byte[] portraitBytes = readBytesFromUri(p);
            byte[] landscapeBytes = readBytesFromUri(l);

            Log.d("UPLOAD_OKHTTP", "portrait=" + portraitBytes.length);
            Log.d("UPLOAD_OKHTTP", "landscape=" + landscapeBytes.length);

            SharedPreferences sp = ctx.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE);
            int driverId = Integer.parseInt(sp.getString("id", "0"));

            OkHttpClient client = new OkHttpClient();

            // Multipart form: three text fields plus the two images, both sent as image/jpeg.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("driver_id", String.valueOf(driverId))
                    .addFormDataPart("slot", String.valueOf(slot))
                    .addFormDataPart("city", city)
                    .addFormDataPart(
                            "portrait",
                            "portrait.jpg",
                            RequestBody.create(portraitBytes, MediaType.parse("image/jpeg"))
                    )
                    .addFormDataPart(
                            "landscape",
                            "landscape.jpg",
                            RequestBody.create(landscapeBytes, MediaType.parse("image/jpeg"))
                    )
                    .build();

            Request request = new Request.Builder()
                    .url("https://ads.example/taxi_api/upload_ad_image.php")
                    .post(requestBody)
                    .build();

            // enqueue returns at once; OkHttp runs these callbacks on a background thread, which
            // is why both go through runOnUiThread for the toasts.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    ((Activity) ctx).runOnUiThread(() ->
                            Toast.makeText(ctx, "Грешка при качване", Toast.LENGTH_SHORT).show()
                    );
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and logged first; success is then judged only by the HTTP
                    // status, not by the response text.
                    String res = response.body().string();
                    Log.d("UPLOAD_OKHTTP_RESPONSE", res);

                    boolean ok = response.isSuccessful();
                    ((Activity) ctx).runOnUiThread(() ->
                            Toast.makeText(ctx, ok ? "Качено успешно" : "Грешка при качване", Toast.LENGTH_SHORT).show()
                    );
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Runs on the calling thread, so this is a read or setup failure, not a network error.
            Toast.makeText(ctx, "Грешка при четене на файла", Toast.LENGTH_SHORT).show();
        }
    }

    // ================= HELPERS =================
    private byte[] readBytesFromUri(Uri uri) throws Exception {
        // Reads a content URI completely into a byte array, throwing when the stream can't be
        // opened or the content is empty.
        InputStream in = ctx.getContentResolver().openInputStream(uri);
        if (in == null) throw new Exception("InputStream is null");

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        int nRead;

        // Copies in 4096-byte chunks until read returns -1 at end of stream.
        while ((nRead = in.read(data)) != -1) {
            buffer.write(data, 0, nRead);
        }

        in.close();
        byte[] bytes = buffer.toByteArray();
        if (bytes.length == 0) throw new Exception("File is empty");

        return bytes;
    }

    /**
     * Overwrites the slot's two fixed-name files in the external "ads" folder, creating the folder
     * first if needed; any exception is only logged, with no toast.
     */
    public void saveLocalPair(int slot, Uri p, Uri l) {
        try {
            File dir = new File(ctx.getExternalFilesDir(null), "ads");
            if (!dir.exists()) dir.mkdirs();

            File pf = new File(dir, "slot_" + slot + "_portrait.jpg");
            File lf = new File(dir, "slot_" + slot + "_landscape.jpg");

            copyUriToFile(p, pf);
            copyUriToFile(l, lf);

            Toast.makeText(ctx, "Записано", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the URI content into the file in 4096-byte chunks, replacing any existing file.
     */
    private void copyUriToFile(Uri uri, File outFile) throws Exception {
        InputStream in = ctx.getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(outFile);

        byte[] buffer = new byte[4096];
        int len;

        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }

        in.close();
        out.close();
    }

    /**
     * Fills a local slot's views from its files, or gray when a file is missing.
     */
    private void loadLocal(Holder h, int slot) {
        File dir = new File(ctx.getExternalFilesDir(null), "ads");
        File p = new File(dir, "slot_" + slot + "_portrait.jpg");
        File l = new File(dir, "slot_" + slot + "_landscape.jpg");

        if (p.exists()) {
            // File names are reused for each slot, so both of Glide's caches are skipped;
            // otherwise an overwritten image could show the old cached picture.
            Glide.with(ctx)
                    .load(p)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(h.imgPortrait);
        } else {
            h.imgPortrait.setImageResource(android.R.color.darker_gray);
        }

        if (l.exists()) {
            Glide.with(ctx)
                    .load(l)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(h.imgLandscape);
        } else {
            h.imgLandscape.setImageResource(android.R.color.darker_gray);
        }
    }

    /**
     * Caches the row's views once, so binding doesn't look them up again.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView txt;
        ImageView imgPortrait, imgLandscape;
        Button up, del;

        Holder(View v) {
            super(v);
            txt = v.findViewById(R.id.txtSlot);
            imgPortrait = v.findViewById(R.id.imgPortrait);
            imgLandscape = v.findViewById(R.id.imgLandscape);
            up = v.findViewById(R.id.btnUpload);
            del = v.findViewById(R.id.btnDelete);
        }
    }
}
