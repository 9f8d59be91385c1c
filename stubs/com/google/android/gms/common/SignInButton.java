package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for Google Play services' SignInButton: a clickable frame labelled "Sign in with Google". */
public class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TextView label = new TextView(context);
        label.setText("Sign in with Google");
        addView(label);
    }
}
