/*
 * Opens the iPay88 payment screen for one order through IPayIH.checkout, then lets the main looper
 * run. It checks that the recording delegate heard a cancellation carrying that order's reference
 * and amount, and that no success was reported. It also checks that the screen set RESULT_OK and
 * is finishing. The delegate writes into static fields because the instance given to checkout is
 * never held by the test.
 */
package com.dorbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A payment through the iPay88 screen: billing is not rebuilt, so it must end cancelled (unpaid),
 * reported to the app's delegate for the order it was opened with, and the screen must close.
 */
@RunWith(RobolectricTestRunner.class)
public class IPayIHActivityTest {

	/**
	 * Static and never reset, so these start at null and false only for the first test that runs.
	 */
	static String canceledRefNo;
	static String canceledAmount;
	static boolean paid;

	public static class RecordingDelegate implements IPayIHResultDelegate {
		public void onPaymentSucceeded(String transId, String refNo, String amount, String remark, String authCode,
				String ccName, String ccNo, String bankName, String country) {
			paid = true;
		}

		public void onPaymentFailed(String transId, String refNo, String amount, String remark, String errDesc,
				String ccName, String ccNo, String bankName, String country) {
		}

		public void onPaymentCanceled(String transId, String refNo, String amount, String remark, String errDesc,
				String ccName, String ccNo, String bankName, String country) {
			// Only the reference number and amount are kept from a cancellation; the test compares
			// them with the values set on the payment.
			canceledRefNo = refNo;
			canceledAmount = amount;
		}

		public void onConnectionError(String merchantCode, String merchantKey, String refNo, String amount,
				String remark, String lang, String country) {
		}
	}

	@Test
	public void paymentEndsCancelledForItsOrder() throws Exception {
		IPayIHPayment payment = new IPayIHPayment();
		payment.setRefNo("ORD-20190611-7");
		payment.setAmount("12.50");
		payment.setCurrency("MYR");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = IPayIH.getInstance().checkout(payment, caller, new RecordingDelegate(), 0);

		IPayIHActivity activity = Robolectric.buildActivity(IPayIHActivity.class, intent).setup().get();
		// Runs the work posted to the main looper during setup, so the delegate has been called
		// before the assertions read its fields.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("ORD-20190611-7", canceledRefNo);
		assertEquals("12.50", canceledAmount);
		assertTrue(!paid);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
