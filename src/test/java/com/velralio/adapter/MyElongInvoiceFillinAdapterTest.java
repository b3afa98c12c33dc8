package com.velralio.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.velralio.entity.myelong.DoReissueInvoicesReq;
import com.velralio.entity.myelong.InvoiceRemark;
import com.velralio.entity.myelong.IssueInvoice;
import com.velralio.hotel.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyElongInvoiceFillinAdapterTest {

    @Test
    public void mergedInvoiceWithOneRemarkShowsOnlyTheFirstHotel() {
        InvoiceRemark remark = new InvoiceRemark();
        remark.setHotelName("如家");
        IssueInvoice invoice = new IssueInvoice();
        invoice.setInvoiceRemark(Collections.singletonList(remark));
        DoReissueInvoicesReq req = new DoReissueInvoicesReq();
        req.setMergeFlag(true);
        req.getInvoiceList().add(invoice);

        View row = new MyElongInvoiceFillinAdapter(RuntimeEnvironment.getApplication(), req)
                .getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertEquals(View.GONE, row.findViewById(R.id.invoice_hotel_detail_layout_second).getVisibility());
    }
}
