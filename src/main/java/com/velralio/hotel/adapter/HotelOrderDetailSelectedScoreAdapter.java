package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scores 0 to 10 of the order's recommendation survey, one cell each; a tap selects that score
 * alone (a second tap clears it), and the listener hears whether a score is selected.
 */
public class HotelOrderDetailSelectedScoreAdapter extends BaseAdapter {

    public interface CommitListen {
        void onCommitStateChanged(boolean commit);
    }

    private static final int SCORES = 11;

    private final Context context;
    private final CommitListen listener;
    private final List<Boolean> selectedStates = new ArrayList<>();

    public HotelOrderDetailSelectedScoreAdapter(Context context, CommitListen listener) {
        this.context = context;
        this.listener = listener;
        for (int i = 0; i < SCORES; i++) {
            selectedStates.add(false);
        }
    }

    public List<Boolean> getSelectedStates() {
        return selectedStates;
    }

    @Override
    public int getCount() {
        return SCORES;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(String.valueOf(position));
        cell.setSelected(selectedStates.get(position));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = !selectedStates.get(position);
                for (int i = 0; i < SCORES; i++) {
                    selectedStates.set(i, select && i == position);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCommitStateChanged(select);
                }
            }
        });
        return cell;
    }
}
