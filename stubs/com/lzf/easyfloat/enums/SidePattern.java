// Replacement for EasyFloat's SidePattern: RESULT_RIGHT keeps the window at the right edge after a drag.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    RESULT_RIGHT
}
