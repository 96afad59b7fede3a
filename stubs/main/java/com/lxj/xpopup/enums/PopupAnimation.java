// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup): the constants the app names.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    TranslateAlphaFromBottom
}
