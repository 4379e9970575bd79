/*
 * Wraps an EditText with a delete button, an eye toggle and a label, styled from the
 * inputStyleSample attributes read in the constructor. Construction runs initViews,
 * applyAttributes and bindListeners in that order, because the other two need the inflated
 * children. The view is itself the text watcher, focus listener, check listener and click handler.
 * Text and focus changes drive the delete button, and the eye check box switches password masking.
 * In password mode each inserted chunk is checked with TextValidator and reverted when rejected,
 * and after every change the text goes to the optional listeners.
 */
package com.cyrimex.xingxingll.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.TextValidator;

public class AccountInputView extends FrameLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
	private EditText inputEditText;
	private ImageView deleteButton;
	private CheckBox eyeCheckBox;
	private TextView markView;
	private int textColor;
	private int hintColor;
	private String hint;
	private float textSize;
	private int deleteIconRes;
	private int eyeBackgroundRes;
	private String eyeVisibility;
	private String markText;
	private int maxLength;
	/**
	 * Set just before the watcher restores lastText, so the reentrant callbacks caused by that
	 * setText skip the snapshot and the check; the nested onTextChanged clears it again.
	 */
	private boolean ignoreChange;
	/**
	 * Whole text captured in beforeTextChanged, used to undo a rejected insertion.
	 */
	private String lastText;

	private OnResultListener editTextListener;
	private TextChangedListener afterTextChangedListener;
	/**
	 * Raw inputStyle attribute, "" when absent. Only "password" turns on the character check in
	 * the watcher, and setEtInputStyle does not update this field.
	 */
	private String inputType ="";

	public EditText getEtInput() {
		return inputEditText;
	}

	public void setEtInput(EditText inputEditText) {
		this.inputEditText = inputEditText;
	}

	public AccountInputView(Context ctx) {
		this(ctx, null);
	}

	public AccountInputView(Context ctx, AttributeSet attrs) {
		this(ctx, attrs, 0);
	}

	public AccountInputView(Context ctx, AttributeSet attrs, int defStyleAttr) {
		super(ctx, attrs, defStyleAttr);

		TypedArray styles = ctx.obtainStyledAttributes(attrs,
				R.styleable.inputStyleSample);
		textColor = styles.getColor(R.styleable.inputStyleSample_inputTextColor,
				ctx.getResources().getColor(R.color.black));
		hintColor = styles.getColor(R.styleable.inputStyleSample_inputHintColor,
				ctx.getResources().getColor(R.color.gray_text_));
		hint = styles.getString(R.styleable.inputStyleSample_inputHint);
		inputType =styles.hasValue(R.styleable.inputStyleSample_inputStyle) ? styles.getString(R.styleable.inputStyleSample_inputStyle) : "";
		// getDimension returns pixels, and the 16sp default is converted to pixels too, so
		// applyAttributes sets the size with COMPLEX_UNIT_PX to avoid scaling it twice.
		textSize = styles.getDimension(R.styleable.inputStyleSample_inputTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				ctx.getResources().getDisplayMetrics()));
		deleteIconRes = styles.getResourceId(R.styleable.inputStyleSample_deleteIcon, R.mipmap.delete_icon);
		eyeBackgroundRes = styles.getResourceId(R.styleable.inputStyleSample_eyeDrawable, R.drawable.cb_eye_bg);
		eyeVisibility = styles.getString(R.styleable.inputStyleSample_eyeVisibility);
		markText = styles.getString(R.styleable.inputStyleSample_markText);
		maxLength = styles.getInt(R.styleable.inputStyleSample_maxInputLength, 20);
		styles.recycle();

		initViews();
		applyAttributes();
		bindListeners();
	}

	public void initViews() {
		View contentView = View.inflate(getContext(), R.layout.custom_input,
				null);
		addView(contentView);
		deleteButton = contentView
				.findViewById(R.id.haiv_input_delete);
		markView = contentView.findViewById(R.id.tv_input_mark);
		eyeCheckBox = contentView.findViewById(R.id.iv_input_eye);
		inputEditText = contentView.findViewById(R.id.et_input);
	}

	private void applyAttributes() {
		inputEditText.setHint(hint);
		inputEditText.setTextColor(textColor);
		inputEditText.setHintTextColor(hintColor);
		inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Replaces any filters from the layout with a single length cap of 20 characters, unless
		// maxInputLength is set.
		InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
		inputEditText.setFilters(filters);
		setEtInputStyle(inputType);
		eyeCheckBox.setButtonDrawable(eyeBackgroundRes);
		deleteButton.setImageResource(deleteIconRes);
		deleteButton.setVisibility(View.INVISIBLE);
		// Any eyeVisibility other than "invisible", including no value, shows the toggle;
		// "invisible" removes it from layout with GONE.
		eyeCheckBox
				.setVisibility("invisible".equals(eyeVisibility) ? GONE : VISIBLE);
		if (TextUtils.isEmpty(markText)) {
			markView.setVisibility(View.GONE);
		} else {
			markView.setText(markText);
			markView.setVisibility(View.VISIBLE);
		}

	}

	private void bindListeners() {
		inputEditText.addTextChangedListener(this);
		inputEditText.setOnFocusChangeListener(this);
		eyeCheckBox.setOnCheckedChangeListener(this);
		deleteButton.setOnClickListener(this);
	}

	public void setEditTextListener(OnResultListener editTextListener) {
		this.editTextListener = editTextListener;
	}

	public void setAfterTextChangedListener(
        TextChangedListener afterTextChangedListener) {
		this.afterTextChangedListener = afterTextChangedListener;
	}

	public void setTextDrawable(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		markView.setCompoundDrawables(drawable, null, null, null);
	}
	/**
	 * Maps "number" to a digit keyboard and "password" to masked text, and any other string to
	 * plain text. The argument must not be null, since switching on a null String throws
	 * NullPointerException.
	 */
	public void setEtInputStyle(String inputType) {
		switch (inputType) {
			case "number":
				inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case "password":
				inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				break;
			default:
				inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
		}
	}
	// ================TextWatcher接口===========================
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// In password mode the text is snapshotted before each edit, so the snapshot is the state
		// to roll back to.
		if (!ignoreChange&&inputType.equals("password")) {
			lastText = s.toString();
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The else branch runs for every non-password change and for the reentrant call from
		// setText(lastText), which is where ignoreChange is cleared.
		if (!ignoreChange&&inputType.equals("password")) {
			// Only insertions are checked, and a pure deletion has count 0. Example: pasting "ab"
			// at position 3 checks s.subSequence(3, 5).
			if (count >= 1) {
				String insertedText = s.subSequence(start, start + count).toString();
				// 输入了不允许的字符时恢复为修改前的文字
				if (!TextValidator.isValid(insertedText)) {
					ignoreChange = true;
					// Replacing the text fires this watcher again, and with ignoreChange set that
					// nested call neither snapshots nor validates.
					inputEditText.setText(lastText);
					// The cursor of the restored text is moved to its end so typing continues
					// after it.
					CharSequence text = inputEditText.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			}
		} else {
			ignoreChange = false;
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Runs for every change, including the delete button's clear and any rollback, so the
		// button and both listeners see the final text.
		updateDeleteButton();
		if (afterTextChangedListener != null) {
			afterTextChangedListener.onChanged(s.toString());
		}
		if (editTextListener != null) {
			// Reports true once the text reaches 11 characters: 10 characters give
			// onResult(false), and 11 or more give true.
			if (inputEditText.getText() != null
					&& inputEditText.getText().toString().length() >= 11) {
				editTextListener.onResult(true);
			} else {
				editTextListener.onResult(false);
			}
		}
	}

	// ================OnFocusChangeListener接口===========================
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus alone can show or hide the delete button, since it is shown only while the field
		// is focused and not empty.
		updateDeleteButton();
	}

	// ================OnCheckedChangeListener接口===========================
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the text as typed and unchecked masks it, whatever the input style is.
		if (isChecked) {
			inputEditText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			inputEditText
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		inputEditText.setSelection(inputEditText.getText().length());
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space in layout, so the field does not shift
	 * when it appears.
	 */
	private void updateDeleteButton() {
		if (inputEditText.isFocused()) {
			deleteButton
					.setVisibility(TextUtils.isEmpty(inputEditText.getText()) ? View.INVISIBLE
							: View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haiv_input_delete:
			// Clearing goes through the watcher, which then hides this button because the text is
			// empty.
			inputEditText.setText("");
			break;

		default:
			break;
		}
	}
	public String getEtString() {
		// Trims surrounding whitespace, so "  abc " returns "abc", while setEtString stores its
		// argument untouched.
		return inputEditText.getText().toString().trim();
	}

	public void setEtString(String s) {
		inputEditText.setText(s);
	}


	// 输入框改变文字的接口
	public interface TextChangedListener {
		/**
		 * 输入框改变文字完成的事件
		 * @param text 最新的文字
		 */
		void onChanged(String text);
	}
}
