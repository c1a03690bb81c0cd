package com.xiaofeng.flowlayoutmanager;

/**
 * Stand-in for the xiaofeng FlowLayoutManager library (not served by any registry here): the same
 * left-to-right, wrapping layout as the other flow library's stand-in, with the alignment setter
 * the app calls.
 */
public class FlowLayoutManager extends com.library.flowlayout.FlowLayoutManager {
    /** Lines always start at the left edge: LEFT, the only alignment there is, is the layout's own. */
    public FlowLayoutManager setAlignment(Alignment alignment) {
        return this;
    }
}
