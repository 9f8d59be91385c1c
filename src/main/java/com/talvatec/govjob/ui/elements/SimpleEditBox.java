/*
 * Compound text field that inflates a Material TextInputLayout into itself, taking its first hint
 * and text from the android:hint and android:text XML attributes. getText reads the wrapped field,
 * giving null for empty input unless setNullable(false) was called, and setError shows a message
 * on the wrapping layout.
 */
package com.talvatec.govjob.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.talvatec.govjob.R;

/**
 * Compound view: a TextInputLayout wrapping a TextInputEditText, built from
 * layout_simple_edit_box.
 */
public class SimpleEditBox extends RelativeLayout {

    private TextInputLayout textInputLayout;
    private EditText editText;
    // When true, an empty box gives null from getText instead of "".
    private boolean nullable = true;

    public SimpleEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both attributes are read before inflation, and recycle comes only after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleEditBox, 0, 0);
        String hint = typedArray.getString(R.styleable.SimpleEditBox_android_hint);
        String text = typedArray.getString(R.styleable.SimpleEditBox_android_text);
        typedArray.recycle();

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // attachToRoot true adds the layout's views as children of this box, so the findViewById
        // below searches them.
        LayoutInflater.from(context).inflate(R.layout.layout_simple_edit_box, this, true);

        textInputLayout = findViewById(R.id.text_input_layout);
        textInputLayout.setHint(hint);

        editText = textInputLayout.getEditText();
        editText.setText(text);
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public String getText() {
        String text = editText.getText().toString();
        // With the default nullable true, an empty field gives null; after setNullable(false) it
        // gives "". Text of spaces only is not empty and is returned as is.
        if (nullable && text.isEmpty()) return null;
        return text;
    }

    public void setError(String error) {
        textInputLayout.setError(error);
    }
}
