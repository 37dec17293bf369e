/*
 * Binds pending-user rows into a RecyclerView, inflating one item layout per holder and filling
 * its four text views from the PendingSubscription at each position. Each row shows either a
 * device request or a payment, chosen by whether the registration fees are empty.
 */
package app.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import oblavik.mathobac.R;

/**
 * Rows of users awaiting an administrator: a pending cash payment (module and fee) or a request
 * to use a new device (its id).
 */
public class SubscriberListAdapter extends RecyclerView.Adapter<SubscriberListAdapter.RowHolder> {
    public List<PendingSubscription> rows;

    public SubscriberListAdapter(List<PendingSubscription> rows) {
        // The list is kept by reference, so changes the caller makes later show only after the
        // adapter is notified.
        this.rows = rows;
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public TextView fullName, phoneNumber, email, details;

        public RowHolder(View view) {
            super(view);
            fullName = view.findViewById(R.id.row_full_name);
            phoneNumber = view.findViewById(R.id.row_phone_number);
            email = view.findViewById(R.id.row_email);
            details = view.findViewById(R.id.row_details);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        PendingSubscription row = rows.get(position);
        holder.fullName.setText(row.getFullName());
        holder.phoneNumber.setText(row.getPhoneNumber());
        holder.email.setText(row.getEmail());
        // Empty fees mark a device request, and fees and type must not be null because isEmpty is
        // called on them. For a payment, an empty type drops the bracketed part, so the text is
        // the status, a colon, then the fees.
        if (row.getRegistrationFees().isEmpty())
            holder.details.setText("Nouvel appareil : " + row.getSsaid());
        else
            holder.details.setText(row.getStatus() + " : " + row.getRegistrationFees()
                    + (row.getType().isEmpty() ? "" : " (" + row.getType() + ")"));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
