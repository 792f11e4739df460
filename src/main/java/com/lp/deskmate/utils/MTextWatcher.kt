package com.lp.deskmate.utils

import android.text.TextWatcher

/**
 * TextWatcher for subclasses that only need afterTextChanged.
 */
abstract class MTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
