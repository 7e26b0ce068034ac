/*
 * Tests the progress dialog wrapper on a bare activity. Only the dialog shown last is examined: it
 * must carry the message given to show(String) and ignore the back key. Only cancel must dismiss
 * it.
 */
package com.tortetec.shootballoon.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiProgressDialogTest {
	@Test
	public void showsTheMessageUntilCancelledAndBackDoesNotCancel() {
		UiProgressDialog progress = new UiProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
		progress.show();
		// A plain show followed by show with a message; the latest dialog must hold that message.
		progress.show("正在保存");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在保存", shadowOf(dialog).getMessage());
		// Idling the main looper runs anything the back press posted, so the check sees the final
		// state.
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());

		progress.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
