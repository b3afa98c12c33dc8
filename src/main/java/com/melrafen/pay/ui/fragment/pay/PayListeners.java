package com.melrafen.pay.ui.fragment.pay;

import com.melrafen.pay.model.bean.QueryResponse;

/** Listeners of the quick-pay pages. */
public class PayListeners {

    /** Answer of one request made through {@link PayPresenters.PayPresenter}. */
    public interface PayCallback {
        /** The parsed answer (null for requests whose answer carries no fields). */
        void showData(QueryResponse extra);

        /** A {@link com.melrafen.pay.model.bean.BaseConfig} with the server's or the network's message. */
        void failed(Object extra);
    }

    /** The bound-card list window's choices. */
    public interface BindCardListener {
        void onSelectionChanged(int index);

        void unbindCard(int position);

        /** Pay with another card: back to the card number. */
        void onRetry();
    }
}
