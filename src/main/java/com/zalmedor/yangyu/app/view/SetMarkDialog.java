/*
 * Shows a text-entry dialog with a title, an edit field, a cancel view and a confirm view, built
 * by inflating a layout and passing it to setContentView. Callers set the title and initial text,
 * attach their own confirm listener, and read the entered text with getContent. Cancel only
 * dismisses.
 */
package com.zalmedor.yangyu.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;

public class SetMarkDialog extends Dialog {
	
	private TextView confirm_tv, title_tv;
	private EditText et;
	
	@SuppressLint("InflateParams")
	public SetMarkDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_set_eq_mark, null);

		title_tv = (TextView) view.findViewById(R.id.title_tv);
		confirm_tv = (TextView) view.findViewById(R.id.confirm_tv);
		et = (EditText) view.findViewById(R.id.et);
		
		view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		setContentView(view);
	}
	
	public void setOnEndClickListener(View.OnClickListener onClickListener) {
		// A null listener is ignored, so any earlier one stays attached. Confirm does not dismiss
		// the dialog here, so the listener must do that if needed.
		if (confirm_tv != null && onClickListener != null) {
			confirm_tv.setOnClickListener(onClickListener);
		}
	}
	
	public void setEtContent(String content) {
		// Null or empty content leaves the field as it is. Otherwise the cursor moves to the end,
		// so "abc" puts it at index 3.
		if (et != null && !TextUtils.isEmpty(content)) {
			et.setText(content);
			et.setSelection(content.length());
		}
	}
	
	public void setDialogTitle(String title) {
		if (title_tv != null && !TextUtils.isEmpty(title)) {
			title_tv.setText(title);
		}
	}
	
	public String getContent() {
		// Returns an empty string rather than null when the field is empty.
		if (et != null && !TextUtils.isEmpty(et.getText().toString())) {
			return et.getText().toString();
		}
		return "";
	}
}
