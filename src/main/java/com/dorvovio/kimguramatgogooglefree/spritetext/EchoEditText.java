package com.dorvovio.kimguramatgogooglefree.spritetext;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorvovio.kimguramatgogooglefree.Natives;

import java.io.UnsupportedEncodingException;

/**
 * The engine's text input: it echoes each change of its text to the engine through
 * Natives.getTextEdit, and each key through Natives.nativeTextEnter. The engine calls it from its
 * own thread, so its view work runs on the UI thread.
 */
public class EchoEditText extends EditText {
	
	private static final int MODE_NUMBER = 1;
	
	public EchoEditText(Context context) {
		super(context);
		setSingleLine(true);
		setVisibility(View.GONE);
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			public void afterTextChanged(Editable s) {
				Natives.getTextEdit(s.toString());
			}
		});
	}
	
	private void runOnUiThread(Runnable action) {
		((Activity) getContext()).runOnUiThread(action);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Natives.nativeTextEnter(event.getKeyCode(), event.getAction());
		return super.dispatchKeyEvent(event);
	}
	
	/** Shows the input with the soft keyboard, or hides both. */
	public void setEnable(final boolean bEnable) {
		runOnUiThread(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (bEnable) {
					setVisibility(View.VISIBLE);
					requestFocus();
					imm.showSoftInput(EchoEditText.this, InputMethodManager.SHOW_IMPLICIT);
				} else {
					imm.hideSoftInputFromWindow(getWindowToken(), 0);
					setVisibility(View.GONE);
				}
			}
		});
	}
	
	/** Whether the player may edit the text. */
	public void setChangable(final boolean bChangable) {
		runOnUiThread(new Runnable() {
			public void run() {
				setEnabled(bChangable);
			}
		});
	}
	
	/** MODE_NUMBER gives the digits keyboard, any other mode the letters one. */
	public void setMode(final int nMode) {
		runOnUiThread(new Runnable() {
			public void run() {
				setInputType(nMode == MODE_NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
			}
		});
	}
	
	/** The engine's KSC5601 text. */
	public void setText(byte[] text) {
		try {
			final String str = new String(text, "KSC5601");
			runOnUiThread(new Runnable() {
				public void run() {
					setText(str);
					setSelection(length());
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void setMaxTextSize(final int nMaxTextSize) {
		runOnUiThread(new Runnable() {
			public void run() {
				setFilters(new InputFilter[] { new InputFilter.LengthFilter(nMaxTextSize) });
			}
		});
	}
}
