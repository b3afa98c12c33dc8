package com.velralio.hotel.activity.hotelorder;

import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.BookedInvoiceDetail;
import com.velralio.hotel.entity.CustomerInvoice;

public class HotelOrderFillinInvoiceServiceFunction extends HotelOrderFillinFunctionModel {

    private View invoiceLayout;
    private TextView invoiceContent;
    private String invoiceTitle;

    public HotelOrderFillinInvoiceServiceFunction(HotelOrderActivity activity) {
        super(activity);
    }

    public void initViews(boolean showBalanceCard) {
        invoiceLayout = findView(R.id.hotel_order_fillin_invoice_layout);
        invoiceContent = (TextView) findView(R.id.hotel_order_fillin_invoice_content);
        refreshInvoice();
    }

    public void bindListeners() {
        if (invoiceLayout != null) {
            invoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openInvoiceReserveFillin();
                }
            });
        }
    }

    public void showInvoice(CustomerInvoice customerInvoice, BookedInvoiceDetail bookedInvoice) {
        invoiceTitle = customerInvoice != null ? customerInvoice.invoiceTitle
                : bookedInvoice != null ? bookedInvoice.invoiceTitle : null;
        refreshInvoice();
    }

    public void showBookedInvoice(CustomerInvoice customerInvoice, BookedInvoiceDetail bookedInvoice) {
        showInvoice(customerInvoice, bookedInvoice);
    }

    public void updateInvoice(CustomerInvoice customerInvoice, BookedInvoiceDetail bookedInvoice) {
        showInvoice(customerInvoice, bookedInvoice);
    }

    public void clearInvoice() {
        invoiceTitle = null;
        refreshInvoice();
    }

    public void resetInvoice() {
        clearInvoice();
    }

    public void refreshInvoice() {
        if (invoiceContent != null) {
            invoiceContent.setText(invoiceTitle == null ? getString(R.string.ih_hotel_fillin_invoice_none) : invoiceTitle);
        }
    }
}
