/*
 * Tests the invoice form reached from a trip's detail screen. trip() seeds trips in a given state.
 * The first test submits the form again and again, filling one required field after each refusal,
 * so the refusal toasts must come in order; it then checks the recorded invoice and that the order
 * is marked invoiced. The second opens the older of two trips, submits an invoice, checks that
 * only that trip is marked, and after pause and resume checks that the detail shows the invoice
 * issued and offers only evaluation.
 */
package com.melbelia.waytravel.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melbelia.waytravel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DrawBillActivityTest extends TripTestCase {

    @Test
    public void missingFieldsAreRefusedInOrderAndAFullFormIsRecorded() {
        signIn();
        String id = trip(false, "西单", DONE);
        Bundle b = new Bundle();
        b.putString("orderId", id);
        TripDetailForRealTimeActivity detail = start(TripDetailForRealTimeActivity.class, b);
        waitFor(detail.toBill::isShown);
        click(detail.btnBill);
        DrawBillActivity bill = open(detail, DrawBillActivity.class);
        // The form opens with the trip's amount, shown with two decimals.
        assertEquals("25.00", text(bill.txtMoney));

        click(bill.findViewById(R.id.btn_submit));
        // The header type is checked before any text field.
        assertEquals("请选择发票抬头类型", toast());
        click(bill.rlInvState);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first sheet item is the enterprise type, recorded below as invState "1".
        click(((ViewGroup) sheet.findViewById(R.id.sheet_items)).getChildAt(0));
        assertEquals("企业单位", text(bill.txtInvState));
        EditText[] required = {bill.editInvTitle, bill.editInvCode, bill.editInvContent, bill.editInvRegEmail};
        String[] refusals = {"请输入发票抬头", "请输入税号", "请输入发票内容", "请输入电子邮箱"};
        String[] values = {"某某科技有限公司", "91110000MA01", "客运服务费", "bill@example.com"};
        // Each submit is refused for the first field still empty and then that field is filled, so
        // the arrays give the order: the first pass is refused for the title, the last for the
        // email.
        for (int i = 0; i < required.length; i++) {
            click(bill.findViewById(R.id.btn_submit));
            assertEquals(refusals[i], toast());
            required[i].setText(values[i]);
        }
        // No refused submit records an invoice.
        assertTrue(server.invoices.isEmpty());
        // The address is optional; the submit after it goes through.
        bill.editInvRegAddr.setText("北京市朝阳区");
        click(bill.findViewById(R.id.btn_submit));
        waitFor(bill::isFinishing);
        assertEquals("提交成功", toast());
        Map<String, String> r = server.invoices.get(0);
        assertEquals("1", r.get("invState"));
        assertEquals("某某科技有限公司", r.get("invTitle"));
        assertEquals("91110000MA01", r.get("invCode"));
        assertEquals("客运服务费", r.get("invContent"));
        assertEquals("bill@example.com", r.get("invRegEmail"));
        assertEquals("北京市朝阳区", r.get("invRegAddr"));
        // The bank account left empty is sent as an empty string.
        assertEquals("", r.get("invRegBaccount"));
        assertEquals(id, r.get("orderId"));
        assertEquals("1", server.order(id).isPrintInvoice);
        // The header-type sheet was closed by picking an item.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theInvoiceMarksTheTripItWasAskedFromAndItsDetailThenOffersOnlyEvaluate() {
        signIn();
        String older = trip(false, "国贸", PAID), newer = trip(false, "三里屯", DONE);
        ActivityController<TripDetailForRealTimeActivity> controller = Robolectric.buildActivity(
                TripDetailForRealTimeActivity.class, new Intent().putExtra("orderId", older)).setup();
        TripDetailForRealTimeActivity detail = controller.get();
        waitFor(detail.billAndEvaluate::isShown);
        click(detail.btnBill);
        DrawBillActivity bill = open(detail, DrawBillActivity.class);
        click(bill.rlInvState);
        // The second header type is picked this time, with its own title and code.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(1));
        bill.editInvTitle.setText("张三");
        bill.editInvCode.setText("110101199001011234");
        bill.editInvContent.setText("客运服务费");
        bill.editInvRegEmail.setText("me@example.com");
        click(bill.findViewById(R.id.btn_submit));
        waitFor(bill::isFinishing);
        assertEquals("1", server.order(older).isPrintInvoice);
        // Only the trip the form was opened from is marked; the newer one keeps "0".
        assertEquals("0", server.order(newer).isPrintInvoice);

        // The test relies on pause and resume to make the detail screen load the order again.
        controller.pause().resume();
        waitFor(() -> "已开具发票".equals(text(detail.ivPrintInvoice)));
        assertTrue(detail.toEvaluate.isShown());
        assertFalse(detail.billAndEvaluate.isShown());
    }
}
