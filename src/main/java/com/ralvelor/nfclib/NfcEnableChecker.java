/*
 * Checks on a background thread whether the device has an NFC adapter and whether it is turned on,
 * then reports the status through a Handler and, depending on that status, shows an alert dialog.
 * run() queues a delayed fallback message, looks up the adapter, cancels the fallback, stores a
 * status of -1, 1 or 0 in resultCode, posts that status and then releases a latch. waitAdapter and
 * waitResult block on the latch for up to three seconds unless the handler has already processed a
 * message. The dialog's texts and its button's intent action are built at runtime by decodeString
 * and decodeText from static character tables.
 */
package com.ralvelor.nfclib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.Holder;
import com.ralvelor.nfclib.cipher.Marker;

import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Implements Runnable so that start() can pass the instance itself to a new Thread.
 */
final class NfcEnableChecker implements Runnable {
	private final static int TIMEOUT_MSECS = 3000;
	/**
	 * Released once at the end of run, after adapter and resultCode are set, so a waiter that
	 * returns without timing out sees the final status.
	 */
	private final CountDownLatch readyLatch = new CountDownLatch(1);
	private NfcAdapter adapter = null;
	/**
	 * Set after the handler processes any message. It stops a later message from showing a second
	 * dialog, and it lets the wait methods skip the latch.
	 */
	private boolean handled = false;
	/**
	 * When false, the handler still records the status but never shows a dialog.
	 */
	private boolean cardFlag = true;
	private Activity activity;
	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that constructs
	 * the checker, and messages posted from run are handled on that thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public final void handleMessage(final Message msg) {
			resultCode = msg.what;
			switch (msg.what) {
			case 1:
				if (cardFlag && !handled)
					showDialog(msg.what);
				break;
			// Status 2 arrives only from the delayed fallback in run, when the adapter lookup
			// takes longer than 1000 ms and removeMessages has not yet cancelled it.
			case 2:
				if (cardFlag && !handled)
					showDialog(msg.what);
				break;
			}
			handled = true;
		}
	};	
	
	private NfcEnableChecker(Activity mActivity, boolean cardFlag) {
		this.activity = mActivity;
		this.cardFlag = cardFlag;
	}

	@Override
	public final void run() {
		// Queued 1000 ms ahead so that a dialog still appears if getDefaultAdapter stalls.
		final Message showDialogMsg = new Message();
		showDialogMsg.what = 2;
		handler.sendMessageDelayed(showDialogMsg, 1000);
		adapter = NfcAdapter.getDefaultAdapter(activity);
		// The status is known now: the delayed message 2 is no longer due, and waitResult may
		// read the status before the handler has run.
		handler.removeMessages(2);
		if (adapter == null) {
			// Assigning resultCode before posting lets waitResult read the status right after the
			// latch. With no NFC hardware the adapter is null and the status is -1, which matches
			// no case in the handler, so no dialog is shown.
			handler.sendEmptyMessage(resultCode = -1);
		} else if (!adapter.isEnabled()) {
			handler.sendEmptyMessage(resultCode = 1);
		} else {
			handler.sendEmptyMessage(resultCode = 0);
		}
		// Must come after the status is assigned, or a released waiter could read a stale value.
		readyLatch.countDown();
	}

	/**
	 * A value of 1 selects one title and message pair, and any other value selects the other pair.
	 * The button text and the click action are the same for both.
	 */
	final void showDialog(int what) {
		final AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
		if (what == 1) {
			Object[] title = new Object[1];
			decodeString(7 - KeyEvent.normalizeMetaState(0), View.MeasureSpec.getSize(0), (char) View.combineMeasuredStates(0, 0), title);
			alertbox.setTitle(((String) title[0]).intern());
			int messageLength = 7 - Color.red(0);
			long threadTime = SystemClock.currentThreadTimeMillis();
			Object[] message = new Object[1];
			// The comparison chain reduces threadTime to its sign, so a positive thread time gives
			// start = 1 - 1 = 0.
			decodeString(messageLength, 1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1), (char) (48 - AndroidCharacter.getMirror('0')), message);
			alertbox.setMessage(((String) message[0]).intern());
		} else {
			Object[] title = new Object[1];
			decodeString(10 - MotionEvent.axisFromString(""), TextUtils.getCapsMode("", 0, 0) + 7, (char) (39456 - AndroidCharacter.getMirror('0')), title);
			alertbox.setTitle(((String) title[0]).intern());
			Object[] message = new Object[1];
			decodeString(11 - Color.green(0), Color.alpha(0) + 7, (char) (39408 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), message);
			alertbox.setMessage(((String) message[0]).intern());
		}
		Object[] buttonText = new Object[1];
		decodeString(8 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 18 - View.MeasureSpec.getSize(0), (char) (60412 - (android.os.Process.myTid() >> 22)), buttonText);
	    alertbox.setPositiveButton(((String) buttonText[0]).intern(), new DialogInterface.OnClickListener() {
	        @Override
			public final void onClick(final DialogInterface dialog, int which) {
	        	Object[] action = new Object[1];
	        	decodeText(true, new int[]{}, "", action);
	        	Intent intent = new Intent(((String) action[0]).intern());
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	            activity.startActivity(intent);
	        	dialog.dismiss();
	        	// Clearing the flag lets a later status message show the dialog again. The latch
	        	// has already been released, so the wait methods still return at once.
	        	handled = false;
	        }
	    });
 	   alertbox.create().show();
	}
	
	private void start() {
		new Thread(this).start();
	}

	/**
	 * Returns null if interrupted and restores the interrupt flag. After a timeout it returns the
	 * adapter field as it stands, which is null if run has not assigned it yet.
	 */
	private NfcAdapter waitAdapter() {
		if (!handled) {
			try {
				readyLatch.await(TIMEOUT_MSECS, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		
		return adapter;
	}

	/**
	 * After a timeout it returns the current resultCode, which starts at -1.
	 */
	private int waitResult() {
		if (!handled) {
			try {
				readyLatch.await(TIMEOUT_MSECS, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return -1;
			}
		}
		
		return resultCode;
	}

	private static int stepCounter = 0;

	private static int stepSeed = 1;

	private static long valueLong;

	private static char[] description;

	// Decodes an obfuscated string from the description table into out[0].
	private static void decodeString(int length, int start, char key, Object[] out) {
		Holder holder = new Holder();
		long[] mixed = new long[length];
		for (holder.valueB = 0; holder.valueB < length; ++holder.valueB) {  
			stepSeed = (stepCounter + 103) % 128;
			mixed[holder.valueB] = (char) (int) (description[holder.valueB + start] ^ 0xa616c08ee57f916bL)
					^ holder.valueB * (0xa616c08ee57f916bL ^ valueLong) ^ key;
		}
		char[] chars = new char[length];
		holder.valueB = 0;
		int step = stepSeed + 97;
		while (true) {  
			stepCounter = step % 128;
			if (holder.valueB >= length) {
				break;
			}			
			stepSeed = (stepCounter + 73) % 128;
			chars[holder.valueB] = (char) (int) mixed[holder.valueB];
			holder.valueB++;
			step = stepSeed + 115;
		}

		out[0] = new String(chars);
		return;
	}

	private static int gate = 1;

	private static int handlerState = 1;	

	private static int baseIndex = -1;

	private static int exchangeIndex = 0;

	private static int decodeMode = 2;

	private static int tagIndex = 0;

	// Decodes an obfuscated string from the listener's character table into out[0].
	private static void decodeText(boolean reverse, int[] parameters, String source, Object[] out)  {
		Marker marker = new Marker();
		// ISO-8859-1 gives one byte per character, so flags[i] lines up with character i.
		byte[] flags = (byte[])(source != null ? source.getBytes(Charset.forName("ISO-8859-1")) : source);
		char[] table = locationChars;
		if (table != null) {
			char[] unmasked = new char[table.length];
			for (int index = 0; index < table.length; index++) {
				unmasked[index] = (char) (int) (table[index] ^ 0x9365ca0f08f604eaL);
			}
			table = unmasked;
		}
		char[] chars = new char[parameters[1]];
		System.arraycopy(table, parameters[0], chars, 0, parameters[1]);
		if (flags != null) {
			char[] decoded = new char[parameters[1]];
			char previous = '\0';
			for (marker.markerB = 0; marker.markerB < parameters[1]; ++marker.markerB) {
				// Each character becomes twice its value minus the previous decoded character,
				// plus one where the flag byte is 1. For example, a value of 50 after a previous
				// character of 60 with flag 1 gives 100 - 60 + 1 = 41.
				decoded[marker.markerB] = (flags[marker.markerB] == 1) ? ((char)(chars[marker.markerB] * 2 - previous + 1)) : ((char)(chars[marker.markerB] * 2 - previous));
				previous = decoded[marker.markerB];
			}
			chars = decoded;
		}
		if (parameters[3] > 0) {
			char[] copy = new char[parameters[1]];
			System.arraycopy(chars, 0, copy, 0, parameters[1]);
			// These two copies rotate the characters left by parameters[3]. With a length of 5 and
			// a rotation of 2, "abcde" becomes "cdeab".
			System.arraycopy(copy, 0, chars, parameters[1] - parameters[3], parameters[3]);
			System.arraycopy(copy, parameters[3], chars, 0, parameters[1] - parameters[3]);
		}
		if (reverse) {
			char[] reversed = new char[parameters[1]];
			marker.markerB = 0;
			while (marker.markerB < chars.length) {
				reversed[marker.markerB] = chars[chars.length - marker.markerB - 1];
				++marker.markerB;
			}
			chars = reversed;
		}
		if (parameters[2] > 0) {
			marker.markerB = 0;
			while (marker.markerB < chars.length) {
				chars[marker.markerB] = (char)(chars[marker.markerB] - parameters[2]);
				++marker.markerB;
			}
		}
		out[0] = new String(chars);
		return;
	}

	/**
	 * Static, so a single value is shared by every checker instance and is written by both the
	 * worker thread and the handler.
	 */
	private static int resultCode;

	static void initDescription() {
		description = new char[]{ 
		};
		valueLong = 184039652802657464L;
	}

	private static char[] locationChars = {};

	static {
		initDescription();
		// Starts at -1, the same status run reports when there is no adapter, so a waitResult that
		// times out before run finishes reads it that way.
		resultCode = -1;
	}

	
}
