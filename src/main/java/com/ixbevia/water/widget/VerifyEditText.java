/*
 * A numeric input for a four-digit SMS code that tells a listener once the field holds exactly
 * four characters. The constructor sets the number keyboard, a length filter and a TextWatcher,
 * and the watcher checks the length after every change. The listener is read at each change, so it
 * can be set before or after typing starts.
 */
package com.ixbevia.water.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 短信验证码输入框，输满位数后回调
 */
public class VerifyEditText extends AppCompatEditText {

    //验证码位数
    private static final int CodeLength = 4;

    private inputCompleteListener inputCompleteListener;

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter cuts typed or pasted text at four characters, so pasting "123456" leaves
        // "1234" and still reaches the completion check.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CodeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves four characters, such as replacing one digit
                // of a full code; deleting down to three does not fire.
                if (s.length() == CodeLength && inputCompleteListener != null) {
                    inputCompleteListener.inputComplete(VerifyEditText.this, s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public interface inputCompleteListener {
        void inputComplete(VerifyEditText verifyEditText, String content);
    }
}
