// Replacement for EasyFloat's OnInvokeView: receives the inflated layout of a floating window.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
