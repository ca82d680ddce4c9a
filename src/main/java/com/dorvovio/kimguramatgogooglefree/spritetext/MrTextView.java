/*
 * Shows text in a scrollable TextView inside a screen-sized FrameLayout, and places the text box
 * using padding rather than layout offsets. The constructor nests the TextView in a ScrollView.
 * initView scales the box by GalaxyUtil's width and height rates, sizes the scroll view for the
 * chosen scroll mode, and calls calculateView, which turns the box into padding measured against
 * the display size. Font, size, color and link settings act on the TextView directly. addText
 * rebuilds the whole content on every call.
 */
package com.dorvovio.kimguramatgogooglefree.spritetext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

public class MrTextView extends FrameLayout {

	/**
	 * Scroll modes for initView. Any value other than HORIZONTAL or VERTICAL takes the branch that
	 * wraps both width and height.
	 */
	public static final int TEXT_VIEW_SCROLL_HORIZONTAL		= 0;
	public static final int TEXT_VIEW_SCROLL_VERTICAL		= 1;
	public static final int TEXT_VIEW_SCROLL_ANY			= 2;
	
	/**
	 * Placement modes for addText. Any value other than FIRST or LAST replaces the existing text.
	 */
	public static final int TEXT_VIEW_ADD_STRING_FIRST		= 0;
	public static final int TEXT_VIEW_ADD_STRING_LAST  		= 1;
	public static final int TEXT_VIEW_ADD_STRING_REPLACE  	= 2;
	
	/**
	 * Box in screen pixels after initView scales it, read by calculateView. All four are zero
	 * until initView runs, so an earlier calculateView gives zero left and top padding and
	 * full-display right and bottom padding.
	 */
	private float				_x, _y, _w, _h;		
	
	private ScrollView 			_scrollView		= null;
	private TextView 			_textView		= null;
	
	private Typeface			_fontFace		= Typeface.DEFAULT;
	
	private int					_scrollDirection;	
	private	boolean				_bAdjustScreen;
	
	private Context		_context;
	
	private int _paddingLeft = 0;
	private int _paddingTop = 0; 
	private int _paddingRight = 0;
	private int _paddingBottom = 0;
	
	public MrTextView(Context context) {
		super(context);
		_context = context;
		
		setLayoutParams(GalaxyUtil.FRAMELAYOUT_FILL);
		
		_textView = new TextView(_context);
		_textView.setTypeface(_fontFace);
		// Web, email, phone and map text become tappable links.
		_textView.setAutoLinkMask(Linkify.ALL);
		
		_scrollView = new ScrollView(_context);
		_scrollView.setLayoutParams(GalaxyUtil.SCROLLVIEW_LAYOUT_PARAMS_VERTICAL);	
		_scrollView.addView(_textView, GalaxyUtil.FRAMELAYOUT_TOP_LEFT);

		addView(_scrollView, GalaxyUtil.FRAMELAYOUT_TOP_LEFT);
	}
	
	/**
	 * Inputs are multiplied by the width and height rates; for example x=100 with a width rate of
	 * 1.5 gives _x=150. calculateView turns the box into padding within the screen.
	 */
	public void initView(int x, int y, int w, int h, int scrollDirection, boolean bAdjustScreen) {
		float w_rate = GalaxyUtil.getWidthRate();
		float h_rate = GalaxyUtil.getHeightRate();
		
		_x = x * w_rate;
		_y = y * h_rate;
		_w = w * w_rate;		
		_h = h * h_rate;
		
		_scrollDirection = scrollDirection;
		_bAdjustScreen = bAdjustScreen;
		
		// Scrolls back to the top before resizing, so a reused view starts again at its first
		// line.
		_scrollView.scrollTo(0, 0);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)_scrollView.getLayoutParams();		
		if(scrollDirection == TEXT_VIEW_SCROLL_HORIZONTAL)
		{
			params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
			params.height = FrameLayout.LayoutParams.MATCH_PARENT;
		}
		else if(scrollDirection == TEXT_VIEW_SCROLL_VERTICAL)
		{
			params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
		else
		{
			params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
			params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
		_scrollView.setLayoutParams(params);
		
		calculateView();
	}
	
	public void setFontFace(Typeface font) {
		_fontFace = font;
		
		if(_textView != null)
			_textView.setTypeface(_fontFace);
	}
	
	public void setFontSize(int size) {
		float w_rate = GalaxyUtil.getWidthRate();
		float h_rate = GalaxyUtil.getHeightRate();
		
		// Uses the larger of the two rates. For example, rates 1.5 and 1.2 give 1.5, so size 20
		// becomes 30, applied as raw pixels so no further density scaling happens.
		float base_rate = (w_rate < h_rate) ? h_rate : w_rate;
		
		if(_textView != null)
			_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size*base_rate);
	}
	
	public void setLinkable(boolean bOn) {
		if(bOn) _textView.setAutoLinkMask(Linkify.ALL);
		else _textView.setAutoLinkMask(0);
	}
	
	public void setFontColor(int color) {
		if(_textView != null)
			_textView.setTextColor(color);	
	}
	
	public void addText(byte[] byteText, int dir) {
		String str = null; 
		
		try {
			// Decodes the bytes with the KSC5601 charset. If that charset is unsupported, str
			// stays null and the String overload then does nothing, because it ignores null text.
			str = new String(byteText, "KSC5601"); 
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		addText(str, dir);
	}
	
	public void addText(String text, int dir) {
		SpannableString source = null;
			
		if(_textView != null && text != null) {
			// Only the plain characters of the current text are copied, so spans on the existing
			// text are not carried into the rebuilt string.
			SpannableString currentText = new SpannableString(_textView.getText().toString());
									
			// With current text "A" and new text "B", FIRST gives "B\nA", LAST gives "A\nB", and
			// any other value gives "B". On an empty view, FIRST gives "B\n" and LAST gives "\nB".
			if(dir == TEXT_VIEW_ADD_STRING_FIRST)
				source = new SpannableString(text + "\n" +currentText);
			else if(dir == TEXT_VIEW_ADD_STRING_LAST)
				source = new SpannableString(currentText + "\n" + text);
			else
				source = new SpannableString(text);
			
			_textView.setText(source);
		}
	}
	
	public void calculateView() {		
		_paddingLeft 	= (int)_x;
		_paddingTop 	= (int)_y;		
		// Right padding is the display width minus the box's right edge. For example, width 1080,
		// _x 100 and _w 600 give 380. A box reaching past the screen edge gives negative padding.
		_paddingRight 	= getResources().getDisplayMetrics().widthPixels - (int)_x - (int)_w;
		_paddingBottom 	= getResources().getDisplayMetrics().heightPixels - (int)_y - (int)_h;
		setPadding(_paddingLeft, _paddingTop, _paddingRight, _paddingBottom);
	}
	
	public void setNull() {
		if(_textView != null) {
			_textView.setText(null);
			System.gc();
		}
	}
}
