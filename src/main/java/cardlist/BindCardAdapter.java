package cardlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrafen.pay.model.bean.BankCard;
import com.melrafen.pay.util.ResourceUtil;

import java.util.List;

/** Rows of the bound-card list: bank, masked number, a tick on the chosen card and an unbind button. */
public class BindCardAdapter extends BaseAdapter {
    private final Context context;
    private final List<BankCard> cards;
    private final BindCardListCallback callback;
    private int selectedIndex = -1;

    public BindCardAdapter(Context context, List<BankCard> cards, BindCardListCallback callback) {
        this.context = context;
        this.cards = cards;
        this.callback = callback;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "melrafen_item_bindcard"), parent, false);
        BankCard card = cards.get(position);
        // The list answer keeps the bank's name under bindStatus, the first and last digits under
        // expireDate and cardType (see PayResponseParser).
        ((TextView) row.findViewById(ResourceUtil.getViewId(context, "tv_bank_name"))).setText(card.getBindStatus());
        ((TextView) row.findViewById(ResourceUtil.getViewId(context, "tv_card_no"))).setText(card.getExpireDate() + "****" + card.getCardType());
        row.findViewById(ResourceUtil.getViewId(context, "iv_selected")).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        View unbind = row.findViewById(ResourceUtil.getViewId(context, "tv_unbind"));
        unbind.setTag(position);
        unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.confirmUnbind(v);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectionChanged(position);
            }
        });
        return row;
    }
}
