/*
 * Wraps a Material text-input field around an autocomplete view so it works as a drop-down with a
 * hint, a list of choices, a text value and an error message. The constructor reads the hint from
 * the XML attributes, inflates the layout into this view, and keeps the inner
 * AutoCompleteTextView. The public methods only forward items, text and errors to those two inner
 * views, so they depend on the constructor having run first.
 */
package com.talvatec.govjob.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.talvatec.govjob.R;

import java.util.List;

public class SimpleDropDownBox extends RelativeLayout {

    private TextInputLayout textInputLayout;
    private AutoCompleteTextView autoCompleteTextView;

    public SimpleDropDownBox(Context context) {
        this(context, null);
    }

    public SimpleDropDownBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The hint stays null when the attribute is absent, and the array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleDropDownBox, 0, 0);
        String hint = typedArray.getString(R.styleable.SimpleDropDownBox_android_hint);
        typedArray.recycle();

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // attachToRoot is true, so the inflated views become children of this RelativeLayout, and
        // the findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.layout_simple_drop_down_box, this, true);

        textInputLayout = findViewById(R.id.text_input_layout);
        textInputLayout.setHint(hint);

        // The cast requires the layout's text-input child to be an AutoCompleteTextView; setItems,
        // setText and getText all use this reference.
        autoCompleteTextView = (AutoCompleteTextView) textInputLayout.getEditText();
    }

    public void setItems(List<String> array) {
        // Each call builds a new adapter over the given list and replaces the previous choices;
        // each row is drawn with item_drop_down_item.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_drop_down_item, array);
        autoCompleteTextView.setAdapter(adapter);
    }

    public void setText(String text) {
        autoCompleteTextView.setText(text);
    }

    public String getText() {
        return autoCompleteTextView.getText().toString();
    }

    /**
     * TextInputLayout hides the error again when it is passed null.
     */
    public void setError(String error) {
        textInputLayout.setError(error);
    }
}
