// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.menu;

import com.sun.star.uno.XInterface;

public interface XMenuItem extends XInterface {
}
