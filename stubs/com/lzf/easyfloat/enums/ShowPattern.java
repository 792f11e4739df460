// Replacement for EasyFloat's ShowPattern: when a floating window shows (always, over other apps).
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ALL_TIME
}
