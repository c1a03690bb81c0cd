package com.xiaofeng.flowlayoutmanager;

/**
 * Stand-in for the xiaofeng FlowLayoutManager library's alignment (not served by any registry
 * here): how the items of a line are placed. The app uses only LEFT.
 */
public enum Alignment {
    LEFT
}
