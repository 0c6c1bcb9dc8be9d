/*
 * Lists drivers for an admin screen, showing each one's name, phone and online status, and lets
 * the admin change a driver's role from a spinner or delete the driver after a confirmation
 * dialog. Binding connects each row's spinner to updateRole and its delete button to
 * confirmDelete, which calls deleteDriver once the admin approves. Both network methods send
 * Volley POST requests carrying adminId and the target id. The list passed in is shared with the
 * caller and is changed here when a delete succeeds. When isReadOnly is set, rows hide or disable
 * the controls and both network methods return without sending.
 */
package com.example.taxipro;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.VH> {

    Context ctx;
    ArrayList<Driver> list;
    /**
     * Spinner entries. A driver's role string is matched against these by exact, case-sensitive
     * comparison, and the selected spinner position indexes back into this array.
     */
    String[] roles = {"USER", "ADMIN", "SUPER_ADMIN"};
    /**
     * Id of the signed-in admin. It is sent as admin_id with every request and used to stop the
     * admin from deleting their own row.
     */
    int adminId;
    // Флаг за режим само за четене
    boolean isReadOnly;

    // Конструктор с 4 параметъра
    public DriverAdapter(Context c, ArrayList<Driver> l, int adminId, boolean isReadOnly) {
        this.ctx = c;
        // Stored by reference, so removals in deleteDriver also change the caller's list.
        this.list = l;
        this.adminId = adminId;
        this.isReadOnly = isReadOnly;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(
                LayoutInflater.from(ctx).inflate(R.layout.row_driver, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        // Final so the spinner listener and the delete click can capture it; both act on this same
        // Driver object.
        final Driver d = list.get(pos);

        h.name.setText(d.f_name + " " + d.l_name);
        h.phone.setText(d.phone);

        if (d.is_online == 1) {
            h.status.setText("🟢 Online");
            h.status.setTextColor(Color.parseColor("#2E7D32"));
        } else {
            // getTimeAgo turns last_seen into a relative age.
            String timeAgo = getTimeAgo(d.last_seen);
            h.status.setText("🔴 Offline\nПоследно активен преди " + timeAgo);
            h.status.setTextColor(Color.parseColor("#C62828"));
        }

        // The admin's own row gets a dimmed, disabled delete button. Rows are recycled, so the
        // else branch must re-enable it for other drivers.
        if (d.id == adminId) {
            h.delete.setEnabled(false);
            h.delete.setAlpha(0.4f);
        } else {
            h.delete.setEnabled(true);
            h.delete.setAlpha(1f);
        }

        // A fresh adapter is set on every bind, which resets the spinner before the driver's role
        // is selected.
        ArrayAdapter<String> roleAdapter =
                new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_item, roles);
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        h.spinner.setAdapter(roleAdapter);

        int roleIndex = Arrays.asList(roles).indexOf(d.role);
        // An unknown role gives index -1, which leaves the spinner on its first entry, USER,
        // without changing d.role.
        if (roleIndex >= 0) h.spinner.setSelection(roleIndex);

        h.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Пропуска първоначалното събитие при закачане на слушателя
            boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> p, View v, int i, long id) {
                if (first) { first = false; return; }
                // Only a later pick by the user reaches this point. The local Driver is updated
                // first, then the server is told.
                d.role = roles[i];
                updateRole(d.id, roles[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p) {}
        });

        // The position is read at click time, not at bind time, so it accounts for rows removed
        // since binding.
        h.delete.setOnClickListener(v -> confirmDelete(d, h.getAdapterPosition()));

        // Applied after the listeners are attached: the disabled spinner can't take user picks and
        // the hidden button can't be clicked. updateRole and deleteDriver also check the flag.
        if (isReadOnly) {
            h.delete.setVisibility(View.GONE);

            h.spinner.setEnabled(false);
            h.spinner.setAlpha(0.5f);
        } else {
            h.delete.setVisibility(View.VISIBLE);
            h.spinner.setEnabled(true);
            h.spinner.setAlpha(1.0f);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp, read as Sofia local time, into the largest whole unit
     * elapsed. For example, 90 minutes ago gives minutes=90, hours=1, days=0, so it returns "1
     * часа". Null or empty input returns the no-data text. Less than a minute, or a future time,
     * falls through to the last return. An unparseable string is returned unchanged.
     */
    private String getTimeAgo(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) return "няма данни";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            sdf.setTimeZone(TimeZone.getTimeZone("Europe/Sofia"));

            long last = sdf.parse(dateTime).getTime();
            long now = System.currentTimeMillis();

            long diff = now - last;

            // Integer division truncates, so 119999 ms counts as 1 minute.
            long minutes = diff / (1000 * 60);
            long hours = minutes / 60;
            long days = hours / 24;

            if (days > 0) return days + " дни";
            if (hours > 0) return hours + " часа";
            if (minutes > 0) return minutes + " минути";
            return "преди малко";

        } catch (Exception e) {
            return dateTime;
        }
    }

    /**
     * Sends the new role. A success response is ignored; only a failure shows a toast.
     */
    private void updateRole(int targetId, String role) {
        // Ако е Read-Only, не пращаме нищо към сървъра (двойна защита)
        if (isReadOnly) return;

        String url = "https://app.taxi-host.example/taxi_api/set_driver_role.php";

        StringRequest r = new StringRequest(Request.Method.POST, url,
                res -> {},
                err -> Toast.makeText(ctx, "Грешка при смяна на роля", Toast.LENGTH_SHORT).show()
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                p.put("admin_id", String.valueOf(adminId));
                p.put("target_id", String.valueOf(targetId));
                p.put("role", role);
                return p;
            }
        };

        // A new request queue is created for each call.
        Volley.newRequestQueue(ctx).add(r);
    }

    private void deleteDriver(int targetId, int position) {
        // Ако е Read-Only, не пращаме нищо към сървъра
        if (isReadOnly) return;

        String url = "https://app.taxi-host.example/taxi_api/delete_driver.php";

        StringRequest r = new StringRequest(Request.Method.POST, url,
                res -> {
                    // The item is removed before notifyItemRemoved so the adapter's count already
                    // matches what RecyclerView expects. The position is the one captured when
                    // delete was clicked.
                    list.remove(position);

                    // When the host is SuperAdminActivity, the same driver is also dropped by id
                    // from its allDrivers list, and its counter gets the remaining size.
                    if (ctx instanceof SuperAdminActivity) {
                        ((SuperAdminActivity) ctx).allDrivers.removeIf(x -> x.id == targetId);
                        ((SuperAdminActivity) ctx).updateCount(list.size());
                    }

                    notifyItemRemoved(position);
                    Toast.makeText(ctx, "Потребителят е изтрит", Toast.LENGTH_SHORT).show();
                },
                err -> {
                    // networkResponse is null when no HTTP response arrived, such as on a timeout;
                    // then only the toast is shown.
                    if (err.networkResponse != null) {
                        String body = new String(err.networkResponse.data);
                        Log.e("DELETE_DRIVER", "Code=" + err.networkResponse.statusCode);
                        Log.e("DELETE_DRIVER", "Body=" + body);
                    }
                    Toast.makeText(ctx, "Грешка при изтриване", Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                p.put("admin_id", String.valueOf(adminId));
                p.put("target_id", String.valueOf(targetId));
                return p;
            }
        };

        Volley.newRequestQueue(ctx).add(r);
    }

    /**
     * Nothing is sent unless the positive button is pressed; the negative button only dismisses
     * the dialog.
     */
    private void confirmDelete(Driver d, int position) {
        new AlertDialog.Builder(ctx)
                .setTitle("Потвърждение")
                .setMessage("Сигурен ли си, че искаш да изтриеш\n"
                        + d.f_name + " " + d.l_name + "?")
                .setPositiveButton("Изтрий", (dialog, which) -> {
                    deleteDriver(d.id, position);
                })
                .setNegativeButton("Отказ", null)
                .show();
    }

    /**
     * Holds the row_driver views, looked up once per inflated row so that binding doesn't search
     * the view tree again.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView name, phone, status;
        Spinner spinner;
        Button delete;

        VH(View v) {
            super(v);
            name = v.findViewById(R.id.txtName);
            phone = v.findViewById(R.id.txtPhone);
            status = v.findViewById(R.id.txtStatus);
            spinner = v.findViewById(R.id.spinnerRole);
            delete = v.findViewById(R.id.btnDelete);
        }
    }
}
